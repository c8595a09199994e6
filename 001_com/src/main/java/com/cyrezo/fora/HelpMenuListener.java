package com.cyrezo.fora;

/**
 * HelpMenuListener - Handles Help menu selection
 *
 * <p>Options:
 * <ul>
 *   <li>Buy now - Reports the "buyNow" event</li>
 *   <li>Help - Shows the help</li>
 * </ul>
 */
class HelpMenuListener implements ChoiceListener2 {
    /** The main controller. */
    final MainController owner;
    /** The options array. */
    final String[] options;
    /** Buy option string. */
    final String buyLabel;
    /** Help option string. */
    final String helpLabel;

    HelpMenuListener(MainController owner, String[] options, String buy, String help) {
        this.owner = owner;
        this.options = options;
        this.buyLabel = buy;
        this.helpLabel = help;
    }

    @Override
    public void onChoice(int option) {
        // -1 means nothing was chosen.
        if (option == -1) return;
        String choice = options[option];
        if (buyLabel.equals(choice)) {
            // The buy option only sends a buyNow event through the static stringCallback field. This
            // method takes no other action for it.
            MainController.stringCallback.showInfo("buyNow");
        }
        if (helpLabel.equals(choice)) {
            owner.promptLicense();
        }
    }
}
