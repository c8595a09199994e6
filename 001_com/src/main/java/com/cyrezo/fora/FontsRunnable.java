/*
 * Lists each font item with its value in parentheses when one is set; e.g. a value of 12 shows as
 * "Label (12)", while an empty value shows just the label.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

/**
 * Customize > Fonts: one entry per font item (fontItems), naming its value when one is set, then
 * the defaults entry. FontsChoiceHandler finds the last one by its offset from fontItems.length.
 */
class FontsRunnable implements Runnable {
    final MainController host;

    FontsRunnable(MainController host) {
        this.host = host;
    }

    @Override
    public void run() {
        ArrayList items = new ArrayList(); // String

        for (MessageDialog item : host.fontItems) {
            items.add(item.label + (item.value.length() != 0 ? " (" + item.value + ")" : ""));
        }

        // The defaults entry goes last, at index fontItems.length.
        items.add(host.getString("fonts_defaults"));

        String[] itemsPa = (String[]) items.toArray(new String[0]);

        host.showChoiceDialog(new FontsChoiceHandler(this), host.getString("customize_fonts"), itemsPa);
    }

}
