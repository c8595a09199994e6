/*
 * Renders a DICTD group by handing the whole definition to formatGroup with a new DictdRenderer
 * and the flag false.
 */
package com.cyrezo.fora.format2;

public class DictdGroupRenderer extends MarkupFormat {

	public String getName() {
		return "DICTDGroup";
	}
	
	@Override
	public String format(String word, String definition, FormatHelper helper) {
		return formatGroup(definition, helper, new DictdRenderer(), false);
	}

}
