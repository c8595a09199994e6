package com.cyrezo.fora;

/**
 * Runs after the error report dialog closes and calls the host's refresh (focus on the input).
 */
class ErrorDoneCallback implements Action {
    final ErrorChoiceCallback choice;

    ErrorDoneCallback(ErrorChoiceCallback choice) {
        this.choice = choice;
    }

    @Override
    public void execute() {
        choice.owner.outer.platform.refresh();
    }
}
