/*
 * Holds arguments, a result and a captured throwable for one unit of work; each run calls exec
 * then execute. invoke rethrows a captured failure wrapped, while run leaves it for getThrowable.
 */
package com.cyrezo.fora.util.task;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.ThrowableWrapper;

import java.io.IOException;
import java.util.zip.DataFormatException;

import org.xmlpull.v1.XmlPullParserException;

public abstract class Task implements Runnable {
    
    private Object args = null;
    private Object result = null;
    private Throwable throwable = null;

    /** 
     * Performs the task.
     */
    public abstract void exec() throws IOException, XmlPullParserException;
 
    public abstract Object execute() throws IOException, DataFormatException;

    /**
    * Runs the task without setting arguments. See {@link #invoke(Object[])} for details.
    */
    @Override
    public void run() {
        doExecution();
    }

    /**
     * Varargs always arrive as an Object[], so getArgs(i) indexes them.
     */
    public Object invoke(Object... args) {
        setArgs(args);
        doExecution();
        if (throwable != null) {
            CommonUtils.logExceptionSilently(throwable);
            throw new ThrowableWrapper(throwable);
        }
        return result;
    }
    
    public Object getArgs() {
        return args;
    }
    
    public Object getArgs(int index) {
        // A non-array argument is returned for any index.
        return args instanceof Object[] ? ((Object[])args)[index] : args;
    }
    
    public void setArgs(Object args) {
        this.args = args;
    }
    
    public Object getResult() {
        return result;
    }
    
    public void setResult(Object o) {
        result = o;
    }
    
    public Throwable getThrowable() {
        return throwable;
    }

    protected void doExecution() {
        // Cleared first so a failure from an earlier run is not reported again.
        throwable = null;
        try {
            exec();
            Object result = execute();
            this.result = result;
        }
        catch (Throwable x) {
            // Any Throwable, Errors included, is kept rather than thrown; the previous result
            // stays.
            throwable = x;
        }
    }
    
}
