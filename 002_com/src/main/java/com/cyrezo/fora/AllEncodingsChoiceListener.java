/*
 * Handles a pick from the full encodings list opened by EncodingChoiceListener. A chosen index
 * stores that encoding as the dictionary's "Encoding" property, and -1 (dismissed) closes the
 * properties view.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.PropertyList;

class AllEncodingsChoiceListener implements ChoiceListener2 {
	final EncodingChoiceListener parent;

	AllEncodingsChoiceListener(EncodingChoiceListener parent) {
		this.parent = parent;
	}

	@Override
	public void onChoice(int which) {
		if (which != -1) {
			final PropertyList properties = new PropertyList();
			// which indexes MainController.encodings, the same array shown as the list.
			properties.put("Encoding", MainController.encodings[which]);
			parent.builder.task.owner.applyProperties(parent.builder.task.dictionaryId, properties);
		} else {
			parent.builder.task.owner.closeProperties();
		}
	}
}
