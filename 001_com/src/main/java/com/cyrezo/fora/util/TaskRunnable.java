package com.cyrezo.fora.util;

import com.cyrezo.fora.util.task.AbstractTask;

/**
 * {@link Runnable} that invokes an {@link AbstractTask}.
 * 
 **/
class TaskRunnable implements Runnable {
    
    final AbstractTask task;
    
	TaskRunnable(AbstractTask task) {
		this.task = task;
	}
    
	/**
	 * With no arguments, a failure is kept in the task for getThrowable and is also rethrown
	 * wrapped in ThrowableWrapper.
	 */
	public void run(){
		task.invoke();
	}

    
}
