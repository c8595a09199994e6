/*
 * Reaches the delete-profile question by building an OptionsMenuListener whose only label is
 * optionDeleteProfile and choosing index 0, so it takes exactly the menu's path.
 */
package com.cyrezo.fora;

/**
 * Asks whether to delete the current profile, as the options menu entry "delete profile" does
 * (OptionsMenuListener shows the question and ProfileDeleteConfirm deletes on yes).
 */
class DeleteProfileRunnable implements Runnable {
    final MainController owner;

    DeleteProfileRunnable(MainController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new OptionsMenuListener(owner, new String[]{MainController.optionDeleteProfile}).onChoice(0);
    }
}
