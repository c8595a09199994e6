package com.cyrezo.fora.util.core.task;

import com.cyrezo.fora.core.util.ForaThread;
import com.cyrezo.fora.core.util.WaitableValue;

/**
 * Runs doWork() on a separate thread and waits until a result has been delivered.
 *
 */
public abstract class BlockingTask extends SimpleTask {
	// ------------- Fields -------------
	protected WaitableValue latch = new WaitableValue();
	
	// --------- Inheritance Methods --------
	@Override
	public Object compute(){
		Runnable action = new BlockingRunnable(this);
		ForaThread.startNamed(action, "BlockingRunner");
		
		// Waits until setResult or deliver marks the latch done; if doWork never delivers, this
		// loop never ends.
		while(latch.isPending()){
			ForaThread.sleepBriefly();
		}
		
		return getResult();
	}
	
	@Override
	public void setResult(Object result){
		super.setResult(result);
		latch.setDone(true);
	}
	
	// ---------- Public Methods --------
	public abstract void doWork();
		
	public void deliver(Object result) {
		this.setResult(result);
	}
}
