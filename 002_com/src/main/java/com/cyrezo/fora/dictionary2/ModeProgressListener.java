/*
 * Forwards the option index chosen in the import mode dialog to the ImportStarter, boxed as an
 * Integer, through deliver.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.ChoiceListener2;

class ModeProgressListener implements ChoiceListener2 {
	final ImportModeChooser chooser;

	ModeProgressListener(ImportModeChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onChoice(int optionIndex) {
		this.chooser.starter.deliver(Integer.valueOf(optionIndex));
	}
}
