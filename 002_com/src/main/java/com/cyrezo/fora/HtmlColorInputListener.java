/*
 * Checks a typed HTML color and stores it in the row picked in ColorPresetListener, then always
 * returns to the colors menu.
 */
package com.cyrezo.fora;

class HtmlColorInputListener implements TextListener {
  final ColorPresetListener preset;

  HtmlColorInputListener(
      ColorPresetListener preset) {
    this.preset = preset;
  }

  @Override public void onText(String value) {
    if (value != null && value.length() != 0) {
      // Every whitespace character is removed before the checks, so " #FF 00 00 " is stored as
      // "#FF0000".
      value = value.replaceAll("\\s+", "");
      // Over 32 characters or any semicolon rejects the value without saving. Null or empty input
      // saves nothing and shows no notice.
      if (value.length() > 32 || value.contains(";")) {
        preset.menu.parent.host.showInfo(
            preset.menu.parent.host.getString(
            "colors_enter_html_color_invalid"));
      } else {
        preset.row.value = value;
        preset.menu.parent.host.saveCustomizations();
      }
    }
    preset.menu.parent.host.customizeColors();
  }
}
