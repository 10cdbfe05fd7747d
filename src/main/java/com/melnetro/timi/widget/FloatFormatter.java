/*
 * Turns a float into text without a zero fraction, so 3.0 becomes "3" while 1.05 and exponent
 * forms like 1.0E10 stay as String.valueOf prints them.
 */
package com.melnetro.timi.widget;

import android.text.TextUtils;

public class FloatFormatter {

  public static String formatFloat(float number) {
    String number_string = String.valueOf(number);
    if (TextUtils.isEmpty(number_string)) {
      return "";
    } else {
      if (number_string.contains(".0") && !number_string.contains("E")) {
        if (number_string.endsWith(".0")) {
          return number_string.substring(0, number_string.length() - 2);
        } else {
          // For "1.05" the split gives "1" and "5"; 5 is not zero, so the original text is
          // returned.
          String[] splits = number_string.split("\\.0");
          int point_value = Integer.valueOf(splits[1]);
          if (point_value == 0) {
            return splits[0];
          } else {
            return String.valueOf(number);
          }
        }
      } else {
        return number_string;
      }
    }
  }
}
