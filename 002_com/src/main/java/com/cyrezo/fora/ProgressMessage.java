/*
 * On the UI thread, adds one search result to the popup panel and registers it as an entry.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.dictionary.ContentEntry;
import com.cyrezo.fora.util.CommonUtils;

class ProgressMessage implements Runnable {

	final ProgressListener owner;
	final ContentEntry message;

	ProgressMessage(ProgressListener owner, ContentEntry message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		// The first result replaces the panel with a fresh div under a random id, and later
		// results are appended to that div.
		if (owner.messageCount == 0) {
			owner.popupId = CommonUtils.randomLetters();
			owner.owner.owner.setHtml(
					"POPUP_PANEL",
					HtmlUtil.wrapInDiv(owner.popupId, "")
			);
		}
		String id = "PDI" + message.id;
		owner.owner.owner.appendHtml(
				owner.popupId,
				(owner.messageCount == 0 ? "" : "<br>") + HtmlUtil.wrapInDiv(id, message.content)
		);
		// The value drops by one per result: the first gets Integer.MAX_VALUE, the third gets
		// Integer.MAX_VALUE - 2.
		owner.owner.owner.addEntry(id, message.label, Integer.MAX_VALUE - owner.messageCount, true);
		++owner.messageCount;
	}

}
