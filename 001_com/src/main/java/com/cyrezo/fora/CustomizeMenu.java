/*
 * Loads the stored customizations first, then shows a four-entry customize menu for colors, fonts,
 * actions and reset all.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

class CustomizeMenu implements Runnable {
    final MainController host;

    CustomizeMenu(MainController host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.loadCustomizations();

        String colorsOption = host.getString("customize_colors");
        String fontsOption = host.getString("customize_fonts");
        String actionsOption = host.getString("customize_actions");
        String resetOption = host.getString("customize_reset_all");

        // The same labels go to the dialog as its items and to the handler one by one. The handler
        // matches a picked label against each, so this order only sets the display order.
        ArrayList items = new ArrayList();
        items.add(colorsOption);
        items.add(fontsOption);
        items.add(actionsOption);
        items.add(resetOption);

        String[] itemsPa = (String[]) items.toArray(new String[0]);

        host.showChoiceDialog(new CustomizeChoiceHandler(this, itemsPa, colorsOption, fontsOption,
                actionsOption, resetOption),
                host.getString("customize_title"),
                itemsPa);
    }

}
