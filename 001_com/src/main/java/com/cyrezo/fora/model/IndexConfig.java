/*
 * Per-index settings keyed by name; offsets start null, and the defaults are cached, not closed,
 * case-sensitive and indexed, with a batch size of 100.
 */
package com.cyrezo.fora.model;

public class IndexConfig {

	public String name;
	public long[] offsets = null;

	public boolean cached = true;
	public boolean closed = false;
	
	public boolean caseSensitive = true;
	public boolean indexed = true;
	public int batchSize = 100;
	
	public IndexConfig(String name) {
		this.name = name;
	}
}
