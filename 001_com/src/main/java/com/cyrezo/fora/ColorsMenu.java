/*
 * Builds and shows the colors menu: one line per color item, then a preset themes entry and a
 * defaults entry, in the index order ColorsChoiceHandler expects.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

class ColorsMenu implements Runnable {
    final MainController host;

    ColorsMenu(MainController host) {
        this.host = host;
    }

    @Override
    public void run() {
        ArrayList items = new ArrayList(); // String

        for (SimpleItem item : host.colorItems) {
            // A color with a value shows it in parentheses after its label, passed through
            // TextItem.resolveAlias. An empty value adds nothing.
            items.add(
                    item.label + (item.value.length() != 0
                            ? " (" + TextItem.resolveAlias(host.colorChoices, item.value) + ")"
                            : ""));
        }

        items.add(host.getString("colors_preset_themes"));
        items.add(host.getString("colors_defaults"));

        String[] itemsPa = (String[]) items.toArray(new String[0]);

        host.showChoiceDialog(new ColorsChoiceHandler(this), host.getString("colors_title"), itemsPa);
    }

}
