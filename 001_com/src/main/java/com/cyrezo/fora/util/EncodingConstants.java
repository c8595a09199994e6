/*
 * Holds the charset name taken from Charsets.UTF8 and the three-byte UTF8_BOM array.
 */
package com.cyrezo.fora.util;

public interface EncodingConstants {

    public static final String CHARSET_NAME = com.cyrezo.fora.charset.Charsets.UTF8.charsetName;
	
    public static final byte[] UTF8_BOM = new byte[] { (byte)0xef, (byte)0xbb, (byte)0xbf };
    
}
