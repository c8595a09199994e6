/*
 * Reacts to a pick in the top-level colors menu that ColorsMenuTask builds. The menu has one entry
 * per color row, then preset themes, then defaults. A row opens a second choice dialog handled by
 * ColorPresetListener, presets open one handled by ThemePresetListener, and defaults resets every
 * color.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

class ColorsMenuListener implements ChoiceListener2 {
  final ColorsMenuTask task;

  ColorsMenuListener(ColorsMenuTask task) {
    this.task = task;
  }

  @Override public void onChoice(int index) {
    if (index == -1) {
      task.owner.closeMenu();
      return;
    }
    // Indexes below the row count select that row. Its choice list is every colorNames value
    // followed by the HTML-color and default entries, so these two always sit last.
    if (index < task.owner.colorRows.length) {
      TemplateRow row = task.owner.colorRows[index];
      ArrayList<String> items = new ArrayList<String>();
      for (NameMapping color : task.owner.colorNames) {
        items.add(color.value);
      }
      items.add(task.owner.getString("colors_enter_html_color"));
      items.add(task.owner.getString("colors_default"));
      String title = row.key;
      String[] labels = items.toArray(new String[items.size()]);
      task.owner.showChoiceDialog(new ColorPresetListener(this, row), title, labels,
          null, false);
      return;
    }
    // The entry right after the rows lists the preset names in colorPresets order, so a choice
    // index matches a preset index.
    if (index == task.owner.colorRows.length) {
      ArrayList<String> items = new ArrayList<String>(16);
      for (OptionGroup preset : task.owner.colorPresets) {
        items.add(preset.name);
      }
      String title = task.owner.getString("colors_preset_themes_title");
      String[] labels = items.toArray(new String[items.size()]);
      task.owner.showChoiceDialog(new ThemePresetListener(this), title, labels, null,
          false);
    }
    // The last entry resets the colors, tells the user and closes the menu instead of showing it
    // again.
    if (index == task.owner.colorRows.length + 1) {
      task.owner.resetColors();
      task.owner.showInfo(
          task.owner.getString("colors_defaults_message"));
      task.owner.closeMenu();
    }
  }
}
