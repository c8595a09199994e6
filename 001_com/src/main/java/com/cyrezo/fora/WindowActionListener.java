package com.cyrezo.fora;

/**
 * It forwards the callback to the main controller.
 */
class WindowActionListener implements Action {
    WindowActionListener(MainController owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        // This only forwards; the main controller handles the window action.
        owner.handleWindowAction();
    }

    final MainController owner;
}
