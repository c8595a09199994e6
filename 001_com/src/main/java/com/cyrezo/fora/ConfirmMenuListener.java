package com.cyrezo.fora;

/**
 * Menu for a clicked link: the open label looks up the stored link's title here, and the delete
 * label opens the owner's url with the platform. -1 does nothing.
 */
class ConfirmMenuListener implements ChoiceListener2 {
    final LinkClickTask owner;
    final String[] options;
    final String openLabel;
    final String link;
    final String deleteLabel;

    /**
     * Parameters map in order: what is the open label, name is the link, and label is the delete
     * label.
     */
    ConfirmMenuListener(LinkClickTask owner, String[] options, String what,
            String name, String label) {
        this.owner = owner;
        this.options = options;
        this.openLabel = what;
        this.link = name;
        this.deleteLabel = label;
    }

    @Override
    public void onChoice(int i) {
        if (i == -1) return;
        String choice = options[i];
        if (openLabel.equals(choice)) {
            owner.controller.search(link);
        }
        if (deleteLabel.equals(choice)) {
            owner.controller.platform.showDocument(owner.url);
        }
    }
}
