// Stand-in for the PDF viewer, a renderer on native pdfium (see README).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
  void loadComplete(int nbPages);
}
