package com.cyrezo.fora;

/**
 * Runs after the error report dialog closes and refreshes the layout.
 */
class ErrorDoneCallback implements VoidCallback {
    final ErrorChoiceCallback choice;

    ErrorDoneCallback(ErrorChoiceCallback choice) {
        this.choice = choice;
    }

    @Override
    public void onDone() {
        choice.owner.outer.refreshLayout();
    }
}
