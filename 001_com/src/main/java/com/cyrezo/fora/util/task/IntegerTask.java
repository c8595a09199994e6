/*
 * invoke routes through invokeAsInteger, whose super.invoke call reaches Task.invoke, casting the
 * result to Integer.
 */
package com.cyrezo.fora.util.task;

public abstract class IntegerTask extends ResultTask {

    public Integer invokeAsInteger(Object... args) {
        return (Integer) super.invoke(args);
    }
    
    @Override
    public Object invoke(Object[] args) {
        return invokeAsInteger(args);
    }
        
}
