package com.cyrezo.fora;

import com.cyrezo.fora.disklist.PropertyBag;
import com.cyrezo.fora.dictionary2.DictionaryManager;

class AllEncodingsChoiceListener implements ChoiceListener2 {
	final EncodingChoiceListener parent;

	AllEncodingsChoiceListener(EncodingChoiceListener parent) {
		this.parent = parent;
	}

	@Override
	public void onChoice(int which) {
		if (which != -1) {
			final PropertyBag properties = DictionaryManager.newPropertyBag();
			// which indexes Actions.encodings, the same array shown as the list.
			properties.put("Encoding", Actions.encodings[which]);
			parent.builder.task.owner.applyProperties(parent.builder.task.dictionaryId, properties);
		} else {
			// -1 cancels the properties dialog.
			parent.builder.task.owner.cancelDialog();
		}
	}
}
