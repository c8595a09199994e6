/*
 * Builds the top-level colors menu from the current color rows and opens it with a
 * ColorsMenuListener. refreshColors runs first so the labels show up-to-date values.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

class ColorsMenuTask implements Runnable {
  final MainController owner;

  ColorsMenuTask(MainController owner) {
    this.owner = owner;
  }

  @Override public void run() {
    owner.refreshColors();
    ArrayList<String> items = new ArrayList<String>(8);
    // A row with a value gets the matching name from NameMapping.find in parentheses after its
    // key. A row with an empty value shows only the key.
    for (TemplateRow row : this.owner.colorRows) {
      items.add(row.key + (row.value.length() != 0 ? " (" + NameMapping.find(
          owner.colorNames, row.value) + ")" : ""));
    }
    items.add(this.owner.getString("colors_preset_themes"));
    items.add(this.owner.getString("colors_defaults"));
    String title = this.owner.getString("colors_title");
    String[] labels = items.toArray(new String[items.size()]);
    this.owner.showChoiceDialog(new ColorsMenuListener(this), title, labels, null,
        false);
  }
}
