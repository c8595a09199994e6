package com.cyrezo.fora;

class ColorPresetListener implements ChoiceListener2 {
  final ColorsMenuListener menu;
  final TemplateRow row;

  ColorPresetListener(ColorsMenuListener menu, TemplateRow row) {
    this.menu = menu;
    this.row = row;
  }

  @Override public void onChoice(int index) {
    // Going back returns to the colors menu instead of closing it.
    if (index == -1) {
      menu.task.owner.showColorMenu();
      return;
    }
    if (index < menu.task.owner.colorNames.length) {
      // Stores the color's key, not the name shown in the list.
      row.value = menu.task.owner.colorNames[index].key;
      menu.task.owner.saveColors();
      menu.task.owner.showColorMenu();
      return;
    }
    if (index == menu.task.owner.colorNames.length) {
      // HtmlColorInputListener saves the typed value and reopens the colors menu.
      menu.task.owner.showPromptDialog(new HtmlColorInputListener(this), row.key,
          menu.task.owner.getString(
              "colors_enter_html_color_prompt"), "");
    }
    if (index == menu.task.owner.colorNames.length + 1) {
      // An empty value leaves the row unset, so it is listed without a color name.
      row.value = "";
      menu.task.owner.saveColors();
      menu.task.owner.showColorMenu();
    }
  }
}
