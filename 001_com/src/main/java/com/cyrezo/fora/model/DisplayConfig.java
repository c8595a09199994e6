/*
 * Display settings for a named item, with flags starting at 63 and expanded at false.
 */
package com.cyrezo.fora.model;

public class DisplayConfig {
	
	public String name;
	public int flags = 63;
	public boolean expanded = false;
	
	public DisplayConfig(String name) {
		this.name = name;
	}
}
