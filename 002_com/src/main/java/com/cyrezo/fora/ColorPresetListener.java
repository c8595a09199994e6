/*
 * Handles a pick from the per-row color list and writes the chosen value into the row, then saves
 * and reopens the colors menu.
 */
package com.cyrezo.fora;

class ColorPresetListener implements ChoiceListener2 {
  final ColorsChoiceHandler menu;
  final SimpleItem row;

  ColorPresetListener(ColorsChoiceHandler menu, SimpleItem row) {
    this.menu = menu;
    this.row = row;
  }

  /**
   * The list has one entry per colorChoices element, then one for entering an HTML color, then one
   * for the default. With 5 choices, index 5 prompts and index 6 clears the row, while -1 (cancel)
   * only reopens the menu.
   */
  @Override public void onChoice(int index) {
    if (index == -1) {
      menu.parent.host.customizeColors();
      return;
    }
    if (index < menu.parent.host.colorChoices.length) {
      row.value = menu.parent.host.colorChoices[index].key;
      menu.parent.host.saveCustomizations();
      menu.parent.host.customizeColors();
      return;
    }
    if (index == menu.parent.host.colorChoices.length) {
      // The entered text goes to HtmlColorInputListener, which validates it, saves it into this
      // row and reopens the colors menu itself.
      menu.parent.host.showPromptDialog(new HtmlColorInputListener(this), row.label,
          menu.parent.host.getString(
              "colors_enter_html_color_prompt"), "");
    }
    if (index == menu.parent.host.colorChoices.length + 1) {
      // An empty value marks the row as having no custom color.
      row.value = "";
      menu.parent.host.saveCustomizations();
      menu.parent.host.customizeColors();
    }
  }
}
