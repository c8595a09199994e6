package com.cyrezo.fora;

/**
 * Runs after the error report dialog closes and refreshes the layout.
 */
class ErrorDoneCallback implements Action {
    final ErrorChoiceCallback choice;

    ErrorDoneCallback(ErrorChoiceCallback choice) {
        this.choice = choice;
    }

    @Override
    public void execute() {
        choice.owner.outer.refreshLayout();
    }
}
