/*
 * invoke routes through invokeAsLong, whose super.invoke call reaches Task.invoke, casting the
 * result to Long.
 */
package com.cyrezo.fora.util.task;

public abstract class LongTask extends ResultTask {

    public Long invokeAsLong(Object... args) {
        return (Long) super.invoke(args);
    }
    
    @Override
    public Object invoke(Object[] args) {
        return invokeAsLong(args);
    }
        
}
