/*
 * Parses the input string as RTF with rtfparserkit's text converter and returns the extracted
 * plain text; any exception is printed and yields null.
 */
package com.cyrezo.fora.html;

/**
 * Converts HTML content; returns null on failure
 */
public class Converter {

	public static String convert(String html) {
		try {
			com.rtfparserkit.converter.text.StringTextConverter converter = new com.rtfparserkit.converter.text.StringTextConverter();
			converter.convert(new com.rtfparserkit.parser.RtfStringSource(html));
			String rtf = converter.getText();
			return rtf;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
