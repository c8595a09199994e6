/*
 * Casts the Task.execute result to String; the execute override routes through this.
 */
package com.cyrezo.fora.util.core.task;

public abstract class StringTask extends SimpleTask{
	public String executeString(Object ... args){
		return (String) super.execute(args);
	}

	@Override
	public Object execute(Object[] args){
		return executeString(args);
	}
}
