// Stand-in for AMap's search client, whose server can't be reached (see README).
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
  private static boolean privacyShown;
  private static boolean privacyAgreed;

  public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    privacyShown = isContains && isShow;
  }

  public static void updatePrivacyAgree(Context context, boolean isAgree) {
    privacyAgreed = isAgree;
  }

  /** Whether the privacy text was shown and agreed to, without which the search client refuses to start. */
  public static boolean isPrivacyAgreed() {
    return privacyShown && privacyAgreed;
  }
}
