/*
 * Runs one String.replaceAll as a StringTask. Any exception, such as a malformed pattern or a bad
 * group reference in the replacement, makes execute return the original text unchanged.
 */
package com.cyrezo.fora.format2;

import com.cyrezo.fora.util.task.StringTask;

class RegexReplaceTask
	extends StringTask
{
	final String text;
	final String pattern;
	final String replacement;

	RegexReplaceTask(final String text, final String pattern, final String replacement)
	{
		this.text = text;
		this.pattern = pattern;
		this.replacement = replacement;
	}

	@Override
	public Object execute()
	{
		try{
			return text.replaceAll(pattern, replacement);
		} catch(Exception e) {
			// Do not report errors
			return text;
		}
	}
}
