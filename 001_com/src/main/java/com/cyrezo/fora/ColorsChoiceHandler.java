/*
 * Handles a pick from the colors menu, whose list holds one entry per color item, then a presets
 * entry and then a defaults entry, matched here by index.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

class ColorsChoiceHandler implements ChoiceListener2 {
    final ColorsMenu parent;

    ColorsChoiceHandler(ColorsMenu p) {
        parent = p;
    }

    @Override
    public void onChoice(int choice) {
        if (choice != -1) {
            // An index below colorItems.length edits that color. Its options are every color
            // choice value plus two more, one to enter an HTML color and one for the default, so 5
            // choices give 7 options.
            if (choice < parent.host.colorItems.length) {
                SimpleItem tc = parent.host.colorItems[choice];

                ArrayList items = new ArrayList(); // String

                for (TextItem item : parent.host.colorChoices) {
                    items.add(item.value);
                }
                items.add(parent.host.getString("colors_enter_html_color"));
                items.add(parent.host.getString("colors_default"));

                String[] itemsPa = (String[]) items.toArray(new String[0]);

                parent.host.showChoiceDialog(new ColorPresetListener(this, tc), tc.label, itemsPa);
            }

            // The entry right after the color items lists the preset themes by name.
            if (choice == parent.host.colorItems.length) {
                ArrayList items = new ArrayList(); // String

                for (ChoiceItem item : parent.host.themes) {
                    items.add(item.name);
                }

                String[] itemsPa = (String[]) items.toArray(new String[0]);

                parent.host.showChoiceDialog(new ThemePresetListener(this),
                        parent.host.getString("colors_preset_themes_title"),
                        itemsPa);
            }

            // The last entry, at length + 1, writes the customizations, shows the defaults message
            // and returns to the customize menu.
            if (choice == parent.host.colorItems.length + 1) {
                parent.host.writeCustomizations(2);
                parent.host.showInfo(parent.host.getString("colors_defaults_message"));
                parent.host.customize();
            }
        } else {
            // -1 goes back to the customize menu.
            parent.host.customize();
        }
    }

}
