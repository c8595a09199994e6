/*
 * invoke routes through invokeAsBoolean, whose super.invoke call reaches Task.invoke, casting the
 * result to Boolean.
 */
package com.cyrezo.fora.util.task;

public abstract class BooleanTask extends ResultTask {

    public Boolean invokeAsBoolean(Object... args) {
        return (Boolean) super.invoke(args);
    }
    
    @Override
    public Object invoke(Object[] args) {
        return invokeAsBoolean(args);
    }
        
}
