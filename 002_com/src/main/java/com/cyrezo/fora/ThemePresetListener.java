package com.cyrezo.fora;

class ThemePresetListener implements ChoiceListener2 {
  final ColorsMenuListener menu;

  ThemePresetListener(ColorsMenuListener menu) {
    this.menu = menu;
  }

  @Override public void onChoice(int index) {
    if (index == -1) {
      menu.task.owner.showColorMenu();
      return;
    }
    // Every row is cleared first, so rows the preset does not name end up empty.
    for (TemplateRow r : menu.task.owner.colorRows) {
      r.value = "";
    }
    // Each choice is a pair of row label and color value. Rows are matched by label, not key.
    for (String[] row : menu.task.owner.colorPresets[index].choices) {
      for (TemplateRow r : menu.task.owner.colorRows) {
        if (r.label.equals(row[0])) {
          r.value = row[1];
        }
      }
    }
    menu.task.owner.saveColors();
    menu.task.owner.closeMenu();
  }
}
