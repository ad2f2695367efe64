/*
 * Treats null, the empty string and the literal text "null" as empty.
 */
package com.minovex.dm.utils.text;

import android.text.TextUtils;

public class StringUtils {
  public static boolean isEmptyOrNull(String str) {
    return TextUtils.isEmpty(str) || str.equals("null");
  }
}
