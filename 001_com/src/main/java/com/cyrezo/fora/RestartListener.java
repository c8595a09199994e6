/*
 * Acts only on a yes answer to the restart question by calling requestShutdown; a no answer does
 * nothing.
 */
package com.cyrezo.fora;

/**
 * Answer to the restart question: yes shuts the program down (through requestShutdown, which asks
 * first while it is busy), so it starts anew with the changed setting.
 */
class RestartListener implements BooleanListener {
    final MainController owner;

    RestartListener(MainController owner) {
        this.owner = owner;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if (confirmed) {
            owner.requestShutdown();
        }
    }
}
