/*
 * Renders a TextGroup text through formatGroup with TextFormat, showing each key above its body.
 */
package com.cyrezo.fora.format2;

public class TextGroupFormat
	extends MarkupFormat
{
	public String getName()
	{
		return "TextGroup";
	}
	
	@Override
	public String format(String word, String text, FormatHelper helper)
	{
		return formatGroup(text, helper, new TextFormat(), true);
	}
}
