/*
 * Dispatches a pick from the customize menu by comparing the chosen label with the four option
 * labels, not by position.
 */
package com.cyrezo.fora;

class CustomizeChoiceHandler implements ChoiceListener2 {
    final String[] labels;
    final String colorsLabel;
    final String fontsLabel;
    final String actionsLabel;
    final String resetLabel;
    final CustomizeMenu parent;

    CustomizeChoiceHandler(CustomizeMenu p, String[] l, String cl, String fl, String al, String rl) {
        parent = p;
        labels = l;
        colorsLabel = cl;
        fontsLabel = fl;
        actionsLabel = al;
        resetLabel = rl;
    }

    @Override
    public void onChoice(int choice) {
        if (choice != -1) {
            // labels is the same array the dialog displays, so choice indexes it directly.
            String label = labels[choice];

            if (colorsLabel.equals(label)) {
                parent.host.customizeColors();
            }

            if (fontsLabel.equals(label)) {
                parent.host.customizeFonts();
            }

            if (actionsLabel.equals(label)) {
                parent.host.customizeActions();
            }

            // Reset asks for confirmation first, and ResetConfirmHandler then performs the reset
            // or returns to this menu.
            if (resetLabel.equals(label)) {
                parent.host.showConfirmDialog(new ResetConfirmHandler(this),
                        resetLabel,
                        parent.host.getString("customize_reset_all_message"));
            }
        } else {
            // -1 leaves the menu and refreshes the page.
            parent.host.updatePage();
        }
    }

}
