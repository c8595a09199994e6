/*
 * Runs on the UI thread when a search reports its busy state. It may reset the popup panel and
 * always drops the stored mapping for that search id.
 */
package com.cyrezo.fora;

import java.util.Map;
import java.util.Set;

class ProgressEnd implements Runnable {

	final ProgressListener owner;
	final boolean showPopup;
	final long id;

	ProgressEnd(ProgressListener owner, boolean showPopup, long id) {
		this.owner = owner;
		this.showPopup = showPopup;
		this.id = id;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void run() {
		// The popup is rebuilt only when busy is false and no result message arrived; for example,
		// a finished search with no results.
		if (!showPopup && owner.messageCount == 0) {
			owner.owner.owner.setHtml(
					"POPUP_PANEL",
					owner.owner.owner.buildPopupHtml(owner.id, false, true)
			);
		}
		Long key = null;
		// The map stores listener id to search id (see ProgressStart), so the entry is found by
		// value and then removed by key.
		for (Map.Entry entry : (Set<Map.Entry>) owner.owner.owner.progressIds.entrySet()) {
			if (((Long)entry.getValue()).longValue() == id) {
				key = (Long)entry.getKey();
				break;
			}
		}
		if (key != null) {
			owner.owner.owner.progressIds.remove(key);
		}
	}

}
