/*
 * Renders a group of StarDict entries with a StarDictFormat of the same type, showing each key
 * except in XDXF ('x') groups.
 */
package com.cyrezo.fora.format2;

public class StarDictGroupFormat
	extends MarkupFormat
{
	public int type;

	public StarDictGroupFormat(final int type)
	{
		this.type = type;
	}
	
	/**
	 * "StarDictGroup-x" gives type 'x', which getName turns back into the same name.
	 */
	public StarDictGroupFormat(final String formatName)
	{
		final String suffix = formatName.substring("StarDictGroup".length() + 1);
		type = suffix.charAt(0);
	}
	
	public String getName() 
	{
		return "StarDictGroup-" + (char)type;
	}
	
	@Override
	public String format(String word, String text, FormatHelper helper)
	{
		// Do not render XDXF headings
		return formatGroup(text, helper, new StarDictFormat(type), type != 'x');
	}
}
