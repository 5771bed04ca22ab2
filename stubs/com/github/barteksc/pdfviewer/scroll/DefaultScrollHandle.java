// Stand-in for the PDF viewer, a renderer on native pdfium (see README).
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {
  public DefaultScrollHandle(Context context) {
  }
}
