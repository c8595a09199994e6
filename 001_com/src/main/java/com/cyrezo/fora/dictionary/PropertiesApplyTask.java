/*
 * Last step of the properties edit chain: it copies the name, description and source and target
 * languages from the returned PropertyList into the dictionary, saves the dictionary's properties
 * to the props file, then runs the edit callback if one was given.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.disklist.PropertyList;

import java.util.Locale;

class PropertiesApplyTask implements Runnable {
	PropertiesApplyTask(PropertiesLoadTask parent, PropertyList props) {
		this.parent = parent;
		this.props = props;
	}

	final PropertiesLoadTask parent;
	final PropertyList props;

	@Override
	public void run() {
		parent.dictionary.name = props.lookupString("Name", null);
		parent.dictionary.description = props.lookupString("Description", null);
		parent.dictionary.sourceLocale = new Locale(
			props.lookupString("SourceLanguage", null));
		parent.dictionary.targetLocale = new Locale(
			props.lookupString("TargetLanguage", null));
		PropertyList.save(parent.propsFile, parent.dictionary.toProperties());
		if (parent.parent.callback != null) parent.parent.callback.run();
	}
}
