package com.cyrezo.fora.util.task;

public abstract class ResultTask extends Task {
    
    /**
     * Subclasses do all their work in execute, whose return value becomes the result.
     */
    @Override
    public void exec() {
        // nothing to do
    }

}
