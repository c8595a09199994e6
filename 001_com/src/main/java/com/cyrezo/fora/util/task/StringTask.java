/*
 * invoke routes through invokeAsString, whose super.invoke call reaches Task.invoke, casting the
 * result to String.
 */
package com.cyrezo.fora.util.task;

public abstract class StringTask extends ResultTask {

    public String invokeAsString(Object... args) {
        return (String) super.invoke(args);
    }

    @Override
    public Object invoke(Object[] args) {
        return invokeAsString(args);
    }
        
}
