/*
 * Returns the primary and alternate Double Metaphone codes. The second slot is null when both
 * codes are equal, and the whole result is null when the primary is null.
 */
package com.cyrezo.fora.phonetic;

import org.apache.commons.codec.language.DoubleMetaphone;

public class DualEncoder {

	public String[] encode(String source) {
		DoubleMetaphone encoder = new DoubleMetaphone();
		String pri = encoder.doubleMetaphone(source,false);
		String sec = encoder.doubleMetaphone(source,true);
		if (pri == null) return null;
		return pri.equals(sec) ? new String[] {pri,null} : new String[] {pri,sec};
	}

}
