/*
 * Runs the button action at the chosen index through the host. A choice of -1 does nothing.
 */
package com.cyrezo.fora;

class ChooserItemHandler implements ChoiceListener2 {
    final MainController host;
    final ButtonAction[] items;

    ChooserItemHandler(MainController host, ButtonAction[] items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public void onChoice(int choice) {
        if (choice != -1) {
            host.runAction(items[choice]);
        }
    }

}
