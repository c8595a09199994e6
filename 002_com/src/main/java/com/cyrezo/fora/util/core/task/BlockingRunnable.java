/*
 * Adapter that lets BlockingTask.compute run the task's doWork on its own named thread.
 */
package com.cyrezo.fora.util.core.task;

// ----------- Internal Class ---------
class BlockingRunnable implements Runnable{
	// ------------ Fields ------------
	final BlockingTask task;
	
	// -------- Constructors --------
	BlockingRunnable(BlockingTask task){
		this.task = task;
	}
	
	// -------- Inheritance Methods --------
	@Override
	public void run(){
		task.doWork();
	}
	
}
