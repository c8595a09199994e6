/*
 * Second step after a target folder is chosen. It runs only when writing is allowed, either
 * detected or granted by the user. It runs the copy directly when no name clashes, and otherwise
 * first asks whether to overwrite.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.core.task.NullResultTask;

import java.io.File;

class CopyOverwriteCheck extends NullResultTask {

	final CopyTargetSelection owner;
	final File target;

	CopyOverwriteCheck(CopyTargetSelection owner, File target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void prepare() {
		// When the user refuses the write confirmation, writable stays false and the copy chain
		// ends here without a message.
		if (owner.parent.writable) {
			NullResultTask copy = new CopyExecutor(this);
			if (owner.parent.noConflict) {
				copy.execute();
			} else {
				owner.parent.owner.actions.showConfirmDialog(
						new CopyExistsAnswer(this, copy),
						owner.parent.owner.actions.getString("option_modify_exists_title"),
						owner.parent.owner.actions.getString("option_modify_exists_message")
				);
			}
		}
	}

}
