package com.cyrezo.fora.core.util;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.core.task.Task;

import java.util.concurrent.TimeoutException;

public class ForaThread extends Thread {
	
	/**
	 * Creates a new unnamed thread for the specified runnable.
	 * 
	 * @param r				the runnable to run
	 */
	public ForaThread(Runnable r) {
		this(r, null);
	}
	
	/**
	 * Creates a new thread for the specified runnable.
	 * 
	 * @param target		the runnable to run
	 * @param name			the thread name (optional)
	 */
	public ForaThread(Runnable target, String name) {
		super(target);
		if (target instanceof Task) {
			task = (Task) target;
		}
		else {
			task = new RunnableTaskAdapter(this, target);
		}
		// threadCount is static and incremented without locking. Numbering starts at 1.
		setName("Fora-Thread-" + (++threadCount) + (name != null ? ": " + name : ""));
		// A non-daemon thread keeps the JVM running until it ends.
		setDaemon(false);
	}
	
	/**
	 * Starts the specified runnable in a new thread with the specified name.
	 * After starting the thread, the method returns it.
	 * 
	 * @param runnable		the runnable to invoke.
	 * @param name			the thread name.
	 * @return				the thread instance.
	 */
	public static Thread startNamed(Runnable runnable, String name) {
		// The name is appended in parentheses. Example: "Fora-Thread-3 (syncExec)".
		ForaThread thread = new ForaThread(runnable);
		if (name != null && name.length() != 0) {
			thread.setName(thread.getName() + " (" + name + ")");
		}
		thread.start();
		return thread;
	}

	/**
	 * Sleeps for the specified duration.
	 * 
	 * @param duration		the amount of time to sleep for.
	 */
	public static void sleepMillis(long duration) {
		try {
			// An interrupt ends the sleep early and is only logged.
			Thread.sleep(duration);
		}
		catch (Exception e) {
			CommonUtils.logException(e);
		}
	}
	
	/**
	 * Sleeps for a brief period of time.
	 */
	public static void sleepBriefly() {
		try {
			Thread.sleep(20);
		}
		catch (Exception e) {
			CommonUtils.logException(e);
		}
	}
	
	/**
	 * Executes the specified {@code Task} in a new thread, and blocks until the
	 * task is completed.
	 * 
	 * @param task			the task to execute
	 * @return				the task result
	 */
	public static Object runSync(Task task) {
		try {
			// Any failure, including a task error, is logged and returned as null, which cannot be
			// told apart from a null result.
			return runSyncWithTimeout(task, Long.MAX_VALUE, new ProgressMonitor());
		}
		catch (Throwable x) {
			CommonUtils.logException(x);
			return null;
		}
	}
	
	/**
	 * Executes the specified {@code Task} in a new thread, and blocks until the
	 * task is completed, the monitor is aborted or the timeout threshold is reached.
	 * 
	 * @param task			the task to execute
	 * @param timeout		the maximum number of milliseconds to wait
	 * @param monitor		the cancellation monitor to check
	 * @return				the task result
	 */
	public static Object runSyncWithTimeout(Task task, long timeout, ProgressMonitor monitor) throws Throwable {
		long waitTime = timeout;
		WaitableValue completion = new WaitableValue(false);
		startNamed(new SyncCompletionTask(task, completion), "syncExec");
		// waitTime drops by 20 per poll regardless of the actual sleep. Example: a timeout of 1000
		// allows about 50 polls.
		while (waitTime > 0 && !monitor.isAborted() && completion.isPending()) {
			ForaThread.sleepBriefly();
			waitTime -= 20;
		}
		// Abort is checked before timeout, so an aborted monitor wins even after the time has run
		// out.
		if (monitor.isAborted()) {
			throw new com.cyrezo.fora.core.InterruptedException(monitor);
		}
		// A positive waitTime means the loop ended through completion or abort, not the time
		// limit.
		if (waitTime > 0) {
			if (task.isSuccess()) {
				return task.getResult();
			}
			else {
				throw task.getError();
			}
		}
		else {
			// The message uses whole seconds, so 1500 ms reads "1 seconds over". The started
			// thread is not stopped here.
			throw new TimeoutException((timeout / 1000L) + " seconds over");
		}
	}
	
	@Override
	public void run() {
		task.run();
	}
	
	private Task task;
	private static int threadCount = 0;

}
