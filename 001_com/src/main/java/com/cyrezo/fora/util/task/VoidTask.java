package com.cyrezo.fora.util.task;

public abstract class VoidTask extends Task {
    
    /**
     * All the work of a VoidTask is left to execute.
     */
    @Override
    public void exec() {
        // nothing to do
    }

}
