/*
 * Task whose execute step yields null, so each successful run stores null.
 */
package com.cyrezo.fora.util.task;

public abstract class NullResultTask extends Task {
    
    @Override
    public Object execute() {
        return null;
    }
    
}
