/*
 * Renders a DSLGroup text by passing each entry body to DslRenderer through formatGroup, without
 * headwords.
 */
package com.cyrezo.fora.format2;

public class DslGroupFormat
	extends MarkupFormat
{
	public String getName()
	{
		return "DSLGroup";
	}
	
	@Override
	public String format(String word, String text, FormatHelper helper)
	{
		// Headwords are not shown
		return formatGroup(text, helper, new DslRenderer(), false);
	}
}
