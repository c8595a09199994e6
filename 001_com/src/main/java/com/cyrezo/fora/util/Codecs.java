/*
 * Converts strings to and from bytes in CHARSET_NAME, and builds hex, MD5, Base64 and a positional
 * base-64 number form of long values. The MD5 and Base64 helpers go through toBytes and fromBytes;
 * the Base64 helpers log failures through CommonUtils and rethrow them.
 */
package com.cyrezo.fora.util;

import java.util.Base64;


import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.apache.commons.codec.binary.Hex;
import org.bouncycastle.crypto.digests.MD5Digest;

public class Codecs implements EncodingConstants {

    /**
     * Returns null after logging if the charset is unsupported.
     */
    public static byte[] toBytes(String s) {
        try {
            return s.getBytes(CHARSET_NAME);
        }
        catch (UnsupportedEncodingException x) {
            CommonUtils.logException(x);
            return null;
        } 
    }
    
    public static String fromBytes(byte[] b) {
        try {
            return new String(b, CHARSET_NAME);
        }
        catch (UnsupportedEncodingException x) {
            CommonUtils.logException(x);
            return null;
        }
    }

    public static char[] toHexChars(byte[] b) {
        return Hex.encodeHex(b);
    }
    
    public static String toUpper(String s) {
        return s != null ? s.toUpperCase(Locale.ENGLISH) : null;
    }

    public static String toLower(String s) {
        return s != null ? s.toLowerCase(Locale.ENGLISH) : null;
    }
    
    public static void md5Into(String value, byte[] buffer, int offset) {
        byte[] bytes = toBytes(value);
        md5Digest(bytes, buffer, offset);
    }

    /**
     * Writes 16 digest bytes at offset, so buffer needs offset + 16 bytes.
     */
    public static void md5Digest(byte[] bytes, byte[] buffer, int offset) {
        MD5Digest digest = new MD5Digest();
        digest.update(bytes, 0, bytes.length);
        digest.doFinal(buffer, offset);
    }
    
    public static String md5Hex(String value) {
        byte[] bytes = new byte[16];
        md5Into(value, bytes, 0);
        return new String(toHexChars(bytes));
    }
    
    /**
     * Omits trailing '=' padding, so a 2-byte input yields 3 characters instead of 4.
     */
    public static String base64Encode(String value) {
        try {
            return Base64.getEncoder().withoutPadding().encodeToString(toBytes(value));
        }
        catch (Exception x) {
            CommonUtils.logException(x);
            throw x;
        }
    }
    
    /**
     * The MIME decoder skips line separators and characters outside the alphabet, and accepts
     * input without padding.
     */
    public static String base64Decode(String value) {
        try {
            return fromBytes(Base64.getMimeDecoder().decode(value));
        }
        catch (Exception x) {
            CommonUtils.logException(x);
            throw x;
        }       
    }
    
    /**
     * Emits base-64 digits most significant first: 65 gives remainder 1 ('B') leaving 1, then 'B'
     * again, so "BB"; 0 gives "A" since the loop body runs once.
     */
    public static String longToBase64(long value) {
        String digits = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" + "0123456789" + "+/";

        long val = value;
        long p;
        StringBuilder s = new StringBuilder();    
        do {
            p = val % 64;
            val = (val - p) / 64;
            s.insert(0, digits.charAt((int) p));
        }
        while (val != 0);

        return s.toString();
    }

    /**
     * Reverses longToBase64 by weighting each alphabet index by 64 to the power of its distance
     * from the end: "BB" gives 1*64 + 1 = 65.
     */
    public static long base64ToLong(String b64) {
        long result = 0;

        char[] c = b64.toCharArray();

        for (int i = 0; i < c.length; ++i)
            result = (long) (result + "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                             .indexOf(c[i]) * Math.pow(64, c.length - 1 - i));

        return result;
    }

    /**
     * Decodes only characters start to end - 1: "xBBx" with 1 and 3 reads "BB", giving 65.
     */
    public static long base64RangeToLong(String b64, int start, int end) {
        long result = 0;

        int len = end - start;
        for (int i = 0; i < len; ++i)
            result = (long) (result + "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                             .indexOf(b64.charAt(start + i)) * Math.pow(64, len - 1 - i));

        return result;
    }
    
    
}
