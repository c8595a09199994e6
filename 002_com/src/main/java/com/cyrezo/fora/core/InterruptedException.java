/*
 * Checked exception that can carry the ProgressMonitor of the job that was stopped.
 */
package com.cyrezo.fora.core;

public class InterruptedException extends Exception {
	public ProgressMonitor monitor;
	
	public InterruptedException() {
		this(null);
	}
	
	public InterruptedException(ProgressMonitor pm) {
		this.monitor = pm;
	}
	
	public InterruptedException(String message, ProgressMonitor pm) {
		super(message);
		this.monitor = pm;
	}
}
