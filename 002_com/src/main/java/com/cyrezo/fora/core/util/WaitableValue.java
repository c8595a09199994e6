/*
 * Tracks whether some work is done, so one thread can poll while another marks it finished; the
 * done flag and the value each sit behind their own lock.
 */
package com.cyrezo.fora.core.util;

public class WaitableValue {
	
	/**
	 * Creates a new {@code WaitableValue}.
	 */
	public WaitableValue() {
		this(false);
	}
	
	/**
	 * Creates a new {@code WaitableValue}.
	 * 
	 * @param done			initial completion state
	 */
	public WaitableValue(boolean done) {
		this.done = done;
	}
	
	public boolean isPending() {
		synchronized (lock) {
			return !done;
		}
	}
	
	public void setDone(boolean done) {
		synchronized (lock) {
			this.done = done;
		}
	}
	
	public Object getValue() {
		synchronized (valueLock) {
			return value;
		}
	}
	
	/**
	 * Polls in 20 ms sleeps until setDone(true) is called, and never returns if that call never
	 * comes.
	 */
	public Object awaitValue() {
		while (isPending()) {
			ForaThread.sleepBriefly();
		}
		return getValue();
	}
	
	private Object value = null;
	private boolean done;
	private final Object lock = new Object();
	private final Object valueLock = new Object();

}
