/*
 * Renders XDXF entries. convert, which StarDictFormat also uses, runs an XdxfParseTask over the
 * XML with the helper and returns its string result.
 */
package com.cyrezo.fora.format2;

public class XdxfFormat
	extends MarkupFormat
{
	public String getName()
	{
		return "XDXF";
	}
	
	@Override
	public String format(String word, String text, FormatHelper helper)
	{
		return convert(text, helper);
	}
	
	public static String convert(final String xml, final FormatHelper helper)
	{
		return new XdxfParseTask(xml, helper).invokeAsString();
	}
}
