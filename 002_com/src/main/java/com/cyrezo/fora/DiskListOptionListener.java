/*
 * Handles a choice from the disk list options menu. The chosen label is compared with the jump,
 * search, close and delete-all option strings, and each match opens that action's dialog, or hides
 * the box for close. The dialogs get listeners that hold this object, and they reach the
 * controller through its actions field.
 */
package com.cyrezo.fora;

class DiskListOptionListener implements ChoiceListener2 {

    DiskListOptionListener(MainController actions, String options[], String jumpOption, String searchOption, String closeOption, String deleteAllOption){
        this.actions = actions;
        this.options = options;
        this.jumpOption = jumpOption;
        this.searchOption = searchOption;
        this.closeOption = closeOption;
        this.deleteAllOption = deleteAllOption;
    }
    
    @Override
    public void onChoice(int index) {
        // An index of -1 picks no option, so the method returns before indexing options.
        if (index == -1) {
            return;
        } else {
            // Each option is tested on its own, so a label equal to more than one option string
            // runs every matching branch.
            String s = options[index];
            if (jumpOption.equals(s)) {
                // The prompt is prefilled with the current history page shown 1-based, so page
                // index 0 appears as 1.
                actions.showTextPrompt(new DiskListPageJumpListener(this), MainController.pageJumpTitle, MainController.pageJumpMessage, String.valueOf(actions.getHistoryPage() + 1));
            }
            if (searchOption.equals(s))
                actions.showPromptDialog(new DiskListSearchInputListener(this), searchOption, "", "");
            if (closeOption.equals(s))
                actions.getOrCreateBox("DiskList").hide();
            // The confirm message is formatted with historyTotal, the value that
            // DiskListCountUpdate keeps current.
            if (deleteAllOption.equals(s))
                actions.showConfirm(new DiskListDeleteAllListener(this), actions.getHistoryTitle(), actions.formatString("bookmarks_delete_all_confirm_message", -1, new Object[] {
                    Integer.valueOf(actions.historyTotal)
                }));
            return;
        }
    }

    final String options[];
    final String jumpOption;
    final String searchOption;
    final String closeOption;
    final String deleteAllOption;
    final MainController actions;
}
