/*
 * Holds one mutable boolean, false by default, with unsynchronized get and set.
 */
package com.cyrezo.fora.core.util;

public class FlagHolder {
	
	public FlagHolder() {
		this(false);
	}
	
	public FlagHolder(boolean flag) {
		this.flag = flag;
	}
	
	public boolean getFlag() {
		return flag;
	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
	private boolean flag;

}
