/*
 * Boolean flag whose set wakes every thread waiting in await.
 */
package com.cyrezo.fora.util;

/**
 * {@link SyncFlag} with waiting capacity.
 **/
public class WaitableFlag {
	private final Object lock = new Object();
	private boolean value = false;
	
	public WaitableFlag() {
		this(false);
	}
	public WaitableFlag(boolean value) {
		super();
		this.value = value;
	}

	public boolean isCleared(){
        synchronized (lock) {
            return !value;
        }
	}
	
	public void set(boolean value) {
		synchronized (lock) {
			this.value = value;
			try {
				lock.notifyAll();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns on notify, timeout or spurious wakeup without checking the flag, so callers loop on
	 * isCleared; 0 waits until notified.
	 */
	public void await(long timeout){
		synchronized (lock) {
			try {
				lock.wait(timeout);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
