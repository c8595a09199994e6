package com.cyrezo.fora.phonetic;

import org.apache.commons.codec.language.DoubleMetaphone;

public class DoubleMetaphoneKeys {

	/**
	 * Returns the primary and the alternate Double Metaphone key of the given string.
	 */
	public String[] doubleMetaphone(String s) {
		DoubleMetaphone dm = new DoubleMetaphone();
		String key1 = dm.doubleMetaphone(s, false);
		String key2 = dm.doubleMetaphone(s, true);
		if(key1 == null) return null;
		// return only the first key if the alternate is the same	
		if(key1.equals(key2)) return new String[] { key1, null };	
		return new String[] { key1, key2 };
	}

}
