package com.cyrezo.fora.util;

/**
 * Synchronized boolean flag.
 **/
public class SyncFlag {
	private boolean value = false;

	public SyncFlag(){
		this(false);
	}
	
	public SyncFlag(boolean value) {
        super();
        this.value = value;
	}
	
	/**
	 * Returns the flag.
	 * 
	 * @return
	 * 		true if the flag is set, false otherwise
	 */
	synchronized public boolean get(){
		// Both accessors lock this instance, so a set on one thread is seen by the next get on
		// another.
		return value;
	}
	
	/**
	 * Sets the flag.
	 * 
	 * @param newValue
	 * 		true to set the flag
	 */
	synchronized public void set(boolean newValue){
		value = newValue;
	}
	
}
