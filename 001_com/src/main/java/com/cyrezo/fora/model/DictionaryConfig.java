/*
 * Mutable per-dictionary settings. The name, the tokenizer property list, the renderer and the
 * file come from the constructor, while the other public fields start at fixed defaults, such as
 * flags 63, enabled, and a limit of Integer.MAX_VALUE.
 */
package com.cyrezo.fora.model;

import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.format2.FormatHelper;

import java.io.File;

public class DictionaryConfig {
	
	public String name;
	public int flags = 63;
	public boolean enabled = true;
	public int limit = Integer.MAX_VALUE;
	public int depth = 5;
	public int level = 1;
	
	public boolean dirty = false;
	public boolean locked = false;
	/**
	 * Stays null until code outside the constructor assigns it.
	 */
	public long[] ids = null;
	
	public boolean hidden = false;
	public boolean readonly = false;
	public PropertyList tokenizer;
	public FormatHelper renderer;
	public File file;
	
	public DictionaryConfig(String name, PropertyList tokenizer, FormatHelper renderer, File file) {
		this.name = name;
		this.tokenizer = tokenizer;
		this.renderer = renderer;
		this.file = file;
	}
}
