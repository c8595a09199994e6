/*
 * Holds a cache key with a validity flag and a timestamp; the constructor always sets timeout to
 * 1000.
 */
package com.cyrezo.fora.model;

public class CacheEntry {

	public String key;
	public boolean valid;
	public long timestamp;
	public int timeout;
	
	public CacheEntry(String key, boolean valid, long timestamp) {
		this.key = key;
		this.valid = valid;
		this.timestamp = timestamp;
		timeout = 1000;
	}
}
