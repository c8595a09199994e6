/*
 * Exits at once unless the controller reports it is not responding; in that case it first asks for
 * confirmation, and ExitConfirmListener exits on yes.
 */
package com.cyrezo.fora;

class ExitTask implements Runnable {
    
    ExitTask(MainController actions){
        this.actions = actions;
    }
    
    @Override
    public void run() {
        if (actions.isNotResponding())
            actions.showConfirm(new ExitConfirmListener(this), actions.getString("exit_not_responding_title"), actions.getString("exit_not_responding_message"));
        else
            actions.exit();
    }

    final MainController actions;
}
