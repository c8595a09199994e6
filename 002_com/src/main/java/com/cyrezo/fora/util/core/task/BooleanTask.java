/*
 * Casts the Task.execute result to Boolean; the execute override routes through this.
 */
package com.cyrezo.fora.util.core.task;

public abstract class BooleanTask extends SimpleTask{
	public Boolean executeBoolean(Object ... args){
		return (Boolean) super.execute(args);
	}

	@Override
	public Object execute(Object[] args){
		return executeBoolean(args);
	}
}
