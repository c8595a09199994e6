/*
 * Task with an empty prepare step; subclasses supply compute.
 */
package com.cyrezo.fora.util.core.task;

public abstract class SimpleTask extends Task{
	@Override
	public void prepare(){
		// Do Nothing
	}
}
