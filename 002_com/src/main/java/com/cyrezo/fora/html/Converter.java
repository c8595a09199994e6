package com.cyrezo.fora.html;

/**
 * Converts HTML content; returns null on failure
 */
public class Converter {

	/**
	 * Any exception is printed and yields null, so callers must check for null.
	 */
	public static String convert(String html) {
		try {
			com.docconvert.writer.core.DocumentConverter converter = new com.docconvert.writer.core.DocumentConverter();
			converter.convert(new com.docconvert.source.StringSource(html));
			String rtf = converter.getOutput();
			return rtf;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
