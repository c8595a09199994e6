/*
 * compute returns null unless overridden; subclasses still supply prepare.
 */
package com.cyrezo.fora.util.core.task;

public abstract class NullResultTask extends Task{
	@Override
	public Object compute(){
		return null;
	}
}
