/*
 * Handles the answer to the not-responding exit prompt; the application exits only on
 * confirmation.
 */
package com.cyrezo.fora;

class ExitConfirmListener implements BooleanListener {

    ExitConfirmListener(ExitTask task){
        this.task = task;
    }
    
    @Override
    public void onChoice(boolean confirmed) {
        if (confirmed)
            task.actions.exit();
    }

    final ExitTask task;
}
