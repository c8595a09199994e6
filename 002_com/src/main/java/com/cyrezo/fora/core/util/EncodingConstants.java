package com.cyrezo.fora.core.util;

import com.cyrezo.fora.charset.Charsets;

/**
 * Implementers, such as StringUtils, use these constants without qualification.
 */
public interface EncodingConstants {
	
	/**
	 * Contains the name of the encoding to use when converting from byte arrays
	 * to Strings, or vice versa.
	 */
	public static final String CHARSET = Charsets.UTF8.charsetName;
	
	/**
	 * Contains the UTF-8 BOM (byte order mark).
	 */
	public static final byte[] UTF8_BOM = new byte[] {
		(byte) 0xef, (byte) 0xbb, (byte) 0xbf
	};

}
