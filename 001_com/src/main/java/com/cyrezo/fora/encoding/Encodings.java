/*
 * Lists text encodings the runtime can use. supportedEncodings filters a fixed list of common
 * encodings with a round-trip test. allEncodings adds each available charset that can encode and
 * is not already listed. getNames maps encodings to their charset names in the same order.
 */
package com.cyrezo.fora.encoding;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class Encodings {

	public static final Encoding
		UTF8 = new Encoding("UTF-8", "UTF-8"),
		UNICODE = new Encoding("Unicode", "UTF-16"),
	 	LATIN1 = new Encoding("ISO Latin 1", "ISO-8859-1");
	
	
	public static Encoding[] supportedEncodings() {
		Encoding[] enca = new Encoding[]{
			// some of these are always present
			Encodings.UTF8, 
			Encodings.UNICODE, 
			Encodings.LATIN1, 
			new Encoding("ISO Latin 2", "ISO-8859-2"),
			new Encoding("Latin", "windows-1252"),
			new Encoding("Cyrillic", "windows-1251"),
			new Encoding("Eastern European", "windows-1250"),
			new Encoding("ASCII", "US-ASCII"),
			new Encoding("UTF-16", "UTF-16"),
			new Encoding("UTF-16 Big Endian", "UTF-16BE"),
			new Encoding("UTF-16 Little Endian", "UTF-16LE"),		
		};
		ArrayList<Encoding> list = new ArrayList<Encoding>(enca.length);
		for(Encoding e : enca) {
			if(isSupported(e)) list.add(e);
		}		
		return list.toArray(new Encoding[0]);
	}
	
	
	public static Encoding [] allEncodings() {
		Encoding [] enca = supportedEncodings();
		ArrayList<Encoding> ael = new ArrayList<Encoding>(3*enca.length);
		ael.addAll(Arrays.asList(enca));
		// availableCharsets is sorted by canonical name, so added entries follow that order.
		// Duplicates are judged by Encoding.equals.
		Map<String,Charset> m = Charset.availableCharsets();
		for(String s : m.keySet()) {
			Charset cs = m.get(s);
			if(cs.canEncode()) {
				Encoding e = new Encoding(cs.displayName(), cs.name());
				if(!ael.contains(e)) ael.add(e);	
			}
		}
		enca = ael.toArray(new Encoding[0]);
		return enca;
	}
	
	
	public static boolean isSupported(Encoding e) {
		// Encodes and decodes a fixed ASCII sample; an unknown charset name throws and gives
		// false, as does any mismatch.
		String s = "test-string";
		try {
			String s1 = new String(s.getBytes(e.charsetName), e.charsetName);
			return s.equals(s1);		
		} catch(Exception ex) {/*not supported*/}
		return false;
	}
	
	public static String[] getNames(Encoding[] enc) {
		String[] s = new String[enc.length];
		for(int i = 0; i<enc.length; i++) {
			s[i] = enc[i].charsetName;
		}
		return s;
	}
}
