/*
 * Dispatches a menu pick by comparing the picked label's text with four stored labels. Edit
 * prompts for a license, delete removes an entry, and the two apply labels each show an info
 * message.
 */
package com.cyrezo.fora;

class DictionaryActionListener implements ChoiceListener2 {
    final String[] labels;
    final String editLabel, deleteLabel, applyProLabel, applyLabel;
    final MoreMenuListener menu;

    DictionaryActionListener(MoreMenuListener menu, String[] labels, String editLabel, String deleteLabel, String applyProLabel, String applyLabel) {
        this.menu = menu;
        this.labels = labels;
        this.editLabel = editLabel;
        this.deleteLabel = deleteLabel;
        this.applyProLabel = applyProLabel;
        this.applyLabel = applyLabel;
    }

    @Override
    public void onChoice(int item) {
        // -1 means the menu was dismissed, so nothing runs. The checks are independent of each
        // other, so if two stored labels are equal, both of their branches run.
        if (item != -1) {
            String label = labels[item];
            if (editLabel.equals(label)) {
                menu.owner.promptLicense();
            }
            if (deleteLabel.equals(label)) {
                menu.owner.deleteEntry();
            }
            if (applyProLabel.equals(label)) {
                MainController.stringCallback.showInfo("applyForaDictionaryPro");
            }
            if (applyLabel.equals(label)) {
                MainController.stringCallback.showInfo("applyForaDictionary");
            }
        }
    }
}
