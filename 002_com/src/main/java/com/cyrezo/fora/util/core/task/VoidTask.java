/*
 * Task with an empty prepare step, so subclasses implement only compute.
 */
package com.cyrezo.fora.util.core.task;

public abstract class VoidTask extends Task{
	@Override
	public void prepare(){
		// Do nothing
	}
}
