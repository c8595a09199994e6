/*
 * Casts the Task.execute result to Long; the execute override routes through this.
 */
package com.cyrezo.fora.util.core.task;

public abstract class LongTask extends SimpleTask{
	public Long executeLong(Object ... args){
		return (Long) super.execute(args);
	}
	
	@Override
	public Object execute(Object[] args){
		return executeLong(args);
	}
}
