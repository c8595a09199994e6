package com.cyrezo.fora.phonetic;

import org.apache.commons.codec.b.e;

public class DualEncoder {

	public String[] encode(String source) {
		e encoder = new e();
		String pri = encoder.a(source,false);
		String sec = encoder.a(source,true);
		// The second slot is null when both encodings match, so callers must null-check it.
		return pri.equals(sec) ? new String[] {pri,null} : new String[] {pri,sec};
	}

}
