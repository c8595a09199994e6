package com.cyrezo.fora.phonetic;

import phonetic.codec.refined.RefinedCodec;

public class RefinedEncoder {

	/**
	 * Unlike the other encoders, returns a plain string, not an array.
	 */
	public String encode(String source) {
		return RefinedCodec.encode(source);
	}

}
