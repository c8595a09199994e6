/*
 * Handles a pick from the result list shown by ShowResultsTask and opens the picked entry's
 * dictionary view.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.ContentEntry;

class ItemSelectListener3 implements ChoiceListener2 {
	final ShowResultsTask owner;

	ItemSelectListener3(ShowResultsTask owner) {
		this.owner = owner;
	}

	@Override
	public void onChoice(int item) {
		// Decremented for every outcome, including dismissal (-1), so each closed dialog is
		// counted once.
		owner.screen.openDialogCount--;
		// An index at or past the end of items is ignored, as is -1.
		if (item != -1 && item < owner.items.size()) {
			final ContentEntry entry = (ContentEntry) owner.items.get(item);
			String word = entry.id;

            // Load link/select word and show dictionary after.
			if (owner.screen.config.loadFirst) {
			    owner.screen.loadLink(word, false);
			    owner.screen.postRun(new DeferredLoadTask(this, word));
            } else {
			    owner.screen.showDictionary(word);
            }
		}
	}
}
