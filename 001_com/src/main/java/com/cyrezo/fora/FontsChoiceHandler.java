/*
 * Handles a choice in the fonts menu: a font row opens a prompt for its value, the row after the
 * last font resets the fonts, and dismissal goes back to the customize menu.
 */
package com.cyrezo.fora;

class FontsChoiceHandler implements ChoiceListener2 {
    final FontsRunnable parent;

    FontsChoiceHandler(FontsRunnable p) {
        parent = p;
    }

    @Override
    public void onChoice(int choice) {
        // An index below fontItems.length picks a font item; fontItems.length is "defaults".
        if (choice != -1) {
            // The two checks below exclude each other, since an index is either below
            // fontItems.length or equal to it; larger indexes do nothing.
            if (choice < parent.host.fontItems.length) {
                MessageDialog item = parent.host.fontItems[choice];

                // FontValueListener saves the typed value and reopens the fonts menu.
                parent.host.showPromptDialog(new FontValueListener(this, item), parent.host.getString("customize_fonts"),
                        item.label, item.value);
            }

            if (choice == parent.host.fontItems.length) {
                // After the reset the customize menu opens rather than the fonts menu.
                parent.host.writeCustomizations(4);
                parent.host.showInfo(parent.host.getString("fonts_defaults_message"));
                parent.host.customize();
            }
        } else {
            // Dismissing returns to the customize menu.
            parent.host.customize();
        }
    }

}
