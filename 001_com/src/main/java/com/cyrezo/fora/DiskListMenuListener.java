/*
 * Dispatches the bookmark-list options menu by label: jump to a page, load the list with typed
 * text, clear the panel, or delete everything after confirmation. An index of -1 returns without
 * any action.
 */
package com.cyrezo.fora;

class DiskListMenuListener implements ChoiceListener2 {
    final MainController owner;
    final String[] options;
    final String gotoLabel;
    final String renameLabel;
    final String clearLabel;
    final String deleteAllLabel;

    DiskListMenuListener(MainController owner, String[] options, String gotoLabel,
                         String renameLabel, String clearLabel,
                         String deleteAllLabel) {
        this.owner = owner;
        this.options = options;
        this.gotoLabel = gotoLabel;
        this.renameLabel = renameLabel;
        this.clearLabel = clearLabel;
        this.deleteAllLabel = deleteAllLabel;
    }

    @Override
    public void onChoice(int option) {
        if (option == -1) return;
        String choice = options[option];
        if (gotoLabel.equals(choice)) {
            // The prompt is prefilled with the 1-based page number, so internal page 0 shows as 1.
            // GoToPageListener converts the answer back.
            owner.showPromptDialog(new GoToPageListener(this),
                    MainController.jumpTitle, MainController.jumpPromptTitle,
                    String.valueOf(owner.getHistoryPage() + 1));
        }
        if (renameLabel.equals(choice)) {
            // The prompt uses the rename label as its title and starts empty. RenameListener
            // passes any non-empty answer to loadHistoryPage.
            owner.showPromptDialog(new RenameListener(this), renameLabel, "");
        }
        if (clearLabel.equals(choice)) {
            owner.getOrCreateBox("DiskList").close();
        }
        if (deleteAllLabel.equals(choice)) {
            // The confirm message is formatted with historyTotal before anything is deleted.
            owner.showConfirmDialog(new DeleteAllConfirmListener(this),
                    owner.getHistoryTitle(), owner.formatString("bookmarks_delete_all_confirm_message",
                            -1, new Object[]{owner.historyTotal}));
        }
    }
}
