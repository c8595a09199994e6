package com.cyrezo.fora;

class ThemePresetListener implements ChoiceListener2 {
  final ColorsChoiceHandler menu;

  ThemePresetListener(ColorsChoiceHandler menu) {
    this.menu = menu;
  }

  @Override public void onChoice(int index) {
    if (index == -1) {
      menu.parent.host.customizeColors();
      return;
    }
    // Every row is cleared first, so rows the preset does not name end up empty.
    for (SimpleItem r : menu.parent.host.colorItems) {
      r.value = "";
    }
    // Each choice is a pair of row label and color value. Rows are matched by key, not label.
    for (String[] row : menu.parent.host.themes[index].rows) {
      for (SimpleItem r : menu.parent.host.colorItems) {
        if (r.key.equals(row[0])) {
          r.value = row[1];
        }
      }
    }
    menu.parent.host.saveCustomizations();
    menu.parent.host.customize();
  }
}
