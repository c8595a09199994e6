/*
 * Base toolbar setting with label, key, value and hint, plus static lookups over an item array.
 * They find the border colour and the font size by fixed keys and build hint text from items that
 * have both a value and a hint.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.text.TextUtils;

class ToolbarItem {
  String label;
  String key;
  String value;
  String hint;

  ToolbarItem(String label, String key, String value, String hint) {
    this.label = label;
    this.key = key;
    this.value = value;
    this.hint = hint;
  }

  static String findBorderColor(ToolbarItem[] items) {
    for (ToolbarItem t : items) {
      if ("LayoutBordersColor".equals(t.key)) {
        String value = t.value;
        if (value.length() != 0) {
          return value;
        }
      }
    }
    // null when the key is missing or its value is empty.
    return null;
  }

  static int findFontSize(ToolbarItem[] items) {
    for (ToolbarItem item : items) {
      if ("PageFontSize".equals(item.key)) {
        String v = item.value;
        // Non-integer text is skipped and the scan goes on; -1 means no usable size was found.
        if ((v.length() != 0) && (TextUtils.isInteger(v))) {
          return Integer.parseInt(v);
        }
      }
    }
    return -1;
  }

  static String buildHints(ToolbarItem[] items) {
    StringBuilder sb = new StringBuilder();
    for (ToolbarItem c : items) {
      if ((c.value.length() != 0) && (c.hint.length() != 0)) {
        // Each #VALUE# in the hint is replaced by the value, so hint "Size #VALUE#" with value 12
        // gives "Size 12".
        sb.append(c.hint.replaceAll("#VALUE#", c.value)).append("\n");
      }
    }
    // Returns null rather than an empty string when no item qualifies.
    return sb.length() != 0 ? sb.toString() : null;
  }
}
