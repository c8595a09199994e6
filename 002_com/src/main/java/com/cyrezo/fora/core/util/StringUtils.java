package com.cyrezo.fora.core.util;

import com.cyrezo.fora.util.CommonUtils;
import org.apache.commons.codec.binary.Hex;
import org.bouncycastle.crypto.digests.MD5Digest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Locale;

public class StringUtils implements EncodingConstants {
	
	/**
	 * Returns a byte array containing the representation of the specified String
	 * in the configured charset.
	 * 
	 * @param v				the source data
	 * @return				the byte array
	 */
	public static byte[] toBytes(String v) {
		try {
			// CHARSET is UTF-8. Null is returned, after logging, only if that encoding name is
			// rejected.
			return v.getBytes(CHARSET);
		}
		catch (UnsupportedEncodingException e) {
			CommonUtils.logException(e);
			return null;
		}
	}
	
	/**
	 * Returns a String decoded from the specified byte array using the configured charset.
	 * 
	 * @param v				the source data
	 * @return				the string
	 */
	public static String fromBytes(byte[] v) {
		try {
			return new String(v, CHARSET);
		}
		catch (UnsupportedEncodingException e) {
			CommonUtils.logException(e);
			return null;
		}
	}
	
	public static char[] toHexChars(byte[] v) {
		return Hex.encodeHex(v);
	}
	
	public static String toUpper(String v) {
		// A fixed locale keeps case mapping independent of the default locale; the Turkish dotted
		// and dotless i is the usual example.
		return v != null ? v.toUpperCase(Locale.ENGLISH) : null;
	}
	
	public static String toLower(String v) {
		return v != null ? v.toLowerCase(Locale.ENGLISH) : null;
	}
	
	public static void md5StringInto(String v, byte[] destination, int offset) {
		md5Into(toBytes(v), destination, offset);
	}
	
	/**
	 * Calculates the MD5 hash of the specified source array, and stores the
	 * 16 bytes into the destination array, starting at the indicated offset.
	 * 
	 * @param source		the data to hash
	 * @param destination	the array receiving the hash
	 * @param offset		the offset in the destination array
	 */
	public static void md5Into(byte[] source, byte[] destination, int offset) {
		MD5Digest md5 = new MD5Digest();
		md5.update(source, 0, source.length);
		md5.doFinal(destination, offset);
	}
	
	/**
	 * Returns the MD5 hash of {@code v}, represented in a hexadecimal string.
	 * 
	 * @param v				the String whose hash to return
	 * @return				the hash value
	 */
	public static String md5Hex(String v) {
		/*
		 * Calculate the hash
		 */
		byte[] d = new byte[16];
		// An MD5 digest is 16 bytes, so the result is 32 hex characters.
		md5StringInto(v, d, 0);
		
		/*
		 * Convert to hexadecimal
		 */
		return new String(toHexChars(d));
	}
	
	public static String encode(String s) {
		try {
			return Base64.getEncoder().withoutPadding().encodeToString(toBytes(s));
		}
		catch (Exception e) {
			CommonUtils.logException(e);
			// The exception is logged and then rethrown unchanged.
			throw e;
		}
	}
	
	/**
	 * Decodes a Base64-encoded string. The string should be wholly Base64 encoded;
	 * no extraneous data should be present.
	 * 
	 * @param s				the Base64-encoded data
	 * @return				the decoded string data
	 */
	public static String decode(String s) {
		try {
			return fromBytes(Base64.getMimeDecoder().decode(s));
		}
		catch (Exception e) {
			CommonUtils.logException(e);
			throw e;
		}
	}
	
	public static String urlEncode(String v) {
		try {
			return URLEncoder.encode(v, CHARSET);
		}
		catch (Exception e) {
			CommonUtils.logException(e);
			// On failure the input is returned unchanged.
			return v;
		}
	}
	
	public static String urlDecode(String v) {
		try {
			return URLDecoder.decode(v, CHARSET);
		}
		catch (Exception e) {
			CommonUtils.logException(e);
			return v;
		}
	}
	
	public static String toBase64Digits(long value) {
		// Produces the most significant digit first, with A = 0, a = 26, 0 = 52, + = 62 and / =
		// 63. value must be non-negative, because a negative remainder is not a valid index.
		// Example: 65 gives "BB", and 0 gives "A".
		String v = "";
		do {
			long rem = value%64;
			value = (value - rem)/64;
			v = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((int) rem) + v;
		}
		while (value != 0);
		return v;
	}
	
	public static long parseBase64(String data) {
		long result = 0;
		char[] s = data.toCharArray();
		for (int index = 0; index < s.length; index++) {
			char c = s[index];
			// The inverse of toBase64Digits. Example: "BB" gives 1 * 64 + 1 = 65. A character
			// outside the alphabet has indexOf -1 and subtracts.
			result = result*64 + "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(c);
		}
		return result;
	}
	
	public static long parseBase64Range(String data, int beginIndex, int endIndex) {
		long result = 0;
		// Reads characters from beginIndex up to, but not including, endIndex.
		int length = endIndex - beginIndex;
		for (int index = 0; index < length; index++) {
			char c = data.charAt(beginIndex + index);
			result += "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(c)*Math.pow(64, length - 1 - index);
		}
		return result;
	}
	
}
