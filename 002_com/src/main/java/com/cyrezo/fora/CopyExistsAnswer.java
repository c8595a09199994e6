/*
 * Receives the overwrite answer: yes sets the shared noConflict flag, and the copy task runs on
 * either answer but only starts copying when that flag is set.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.core.task.NullResultTask;

class CopyExistsAnswer implements BooleanListener {

	final CopyOverwriteCheck owner;
	final NullResultTask next;

	CopyExistsAnswer(CopyOverwriteCheck owner, NullResultTask next) {
		this.owner = owner;
		this.next = next;
	}

	@Override
	public void onChoice(boolean value) {
		if (value) {
			owner.owner.parent.noConflict = true;
		}
		next.execute();
	}

}
