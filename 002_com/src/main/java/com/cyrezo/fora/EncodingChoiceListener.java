/*
 * Handles a pick from the short encoding list built by PropertiesDialogBuilder, where names has
 * exactly one more entry than pairs.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.dictionary3.StringPair;

class EncodingChoiceListener implements ChoiceListener2 {
	final String[] names;
	final StringPair[] pairs;
	final PropertiesDialogBuilder builder;

	EncodingChoiceListener(PropertiesDialogBuilder builder, String[] names, StringPair[] pairs) {
		this.builder = builder;
		this.names = names;
		this.pairs = pairs;
	}

	@Override
	public void onChoice(int which) {
		if (which != -1) {
			// Indices before the last map to pairs, and the pair's second string is stored as
			// "Encoding". The last index opens the full list instead; with 6 names, index 5 does
			// this, and AllEncodingsChoiceListener handles that list.
			if (which != names.length - 1) {
				final PropertyList properties = new PropertyList();
				properties.putString("Encoding", pairs[which].second);
				builder.task.owner.applyProperties(builder.task.dictionaryId, properties);
			} else {
				builder.task.owner.showChoice(new AllEncodingsChoiceListener(this),
						builder.task.owner.getString("dict_props_all_encodings_title"), MainController.encodings, null, false);
			}
		} else {
			builder.task.owner.closeProperties();
		}
	}
}
