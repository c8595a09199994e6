/*
 * Casts the Task.execute result to Integer; the execute override routes through this.
 */
package com.cyrezo.fora.util.core.task;

public abstract class IntegerTask extends SimpleTask{
	public Integer executeInteger(Object ... args){
		return (Integer) super.execute(args);
	}
	
	@Override
	public Object execute(Object[] args){
		return executeInteger(args);
	}
}
