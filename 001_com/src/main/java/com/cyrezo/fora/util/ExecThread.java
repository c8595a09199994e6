/*
 * Starts named non-daemon threads whose run goes through a Task, and runs AbstractTasks
 * synchronously on one shared SerialWorker. executeSyncWithTimeout submits the task, then polls
 * its completion flag until the task calls complete, the monitor aborts, or the time budget runs
 * out.
 */
package com.cyrezo.fora.util;

import com.cyrezo.fora.disklist.SerialWorker;
import com.cyrezo.fora.util.task.AbstractTask;
import com.cyrezo.fora.util.task.Task;
import com.cyrezo.fora.core.ProgressMonitor;

import java.util.concurrent.TimeoutException;

/**
 * A {@link Thread} that runs its runnable as a {@link Task}.
 * 
 */
public class ExecThread extends Thread {
    
    private static int threadCount = 0;
    
    private Task runner;
    
    private static SerialWorker syncWorker = null;
    
    public ExecThread(Runnable runnable) {
    	this(runnable, null);
    }
    
    public ExecThread(Runnable runnable, String name) {
        super(runnable);
        if (runnable instanceof Task) {
            this.runner = (Task) runnable;
        }
        else {
            this.runner = new RunnableTask(this, runnable);
        }
        // n counts every ExecThread created; a given name is appended after ": ".
        setName("Alpus-Thread-" + (++threadCount) + (name != null ? ": " + name : ""));
        // Non-daemon, so a running thread keeps the JVM alive.
        setDaemon(false);
    }
    
    /**
     * Runs the command by creating a new {@link Thread} and starting
     * it.
    */
    public static void startNamed(Runnable runnable, String name) {
        ExecThread thread = new ExecThread(runnable);
        if (null != name && name.length() != 0) {
            // Appends " (name)" to the generated name, since this path uses the unnamed
            // constructor.
            thread.setName(thread.getName() + " (" + name + ")");
        }
        thread.start();
    }
    
    /**
     * Waits without a practical time limit; any failure, including abort, is logged and null
     * returned.
     */
    static public Object executeSync(AbstractTask task){
        try {
            Object result = null;
            result = executeSyncWithTimeout(task, Long.MAX_VALUE, new ProgressMonitor());
            return result;
        }
        catch (Throwable t) {
            CommonUtils.logException(t);
        }
        return null;
    }
    
    static public Object executeSyncWithTimeout(AbstractTask task, long timeout, ProgressMonitor progressTask) throws Throwable{
        Object result = null;
        WaitableFlag done = task.getCompletion();
        // Created lazily on first use and then shared by every later call.
        if(syncWorker == null){
            syncWorker = new SerialWorker("SyncExecWorker");
        }
        syncWorker.submit(new TaskRunnable(task));
        long countdown = timeout;
        // Each pass waits up to 20 ms and subtracts 20 regardless of the real wait, so a 1000 ms
        // timeout allows 50 passes.
        while(countdown > 0 && !progressTask.isAborted() && done.isCleared()){
            done.await(20L);
            countdown -= 20L;
        }
        // Abort is checked first, so it wins even if the task also finished.
        if(progressTask.isAborted()){
            throw new com.cyrezo.fora.core.InterruptedException(progressTask);
        }        
        else if(countdown > 0){
            if (task.getThrowable() == null) {
                result = task.getResult();
            }
            else {
                throw task.getThrowable();
            }
        }
        else{
            throw new TimeoutException((timeout/1000) + " seconds over");
        }
        return result;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        runner.run();
    }
    
}
