/*
 * Second step after a move target is chosen. It runs only when writing is allowed, and then either
 * starts the move or first asks whether to overwrite existing names.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.core.task.NullResultTask;

import java.io.File;

class MoveOverwriteCheck extends NullResultTask {

	final MoveTargetSelection owner;
	final File target;

	MoveOverwriteCheck(MoveTargetSelection owner, File target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void prepare() {
		// When modification was neither allowed nor approved, the move ends here without a
		// message.
		if (owner.parent.writable) {
			NullResultTask move = new MoveExecutor(this);
			if (owner.parent.noConflict) {
				move.execute();
			} else {
				owner.parent.owner.owner.showConfirmDialog(
						new MoveExistsAnswer(this, move),
						owner.parent.owner.owner.getString("option_modify_exists_title"),
						owner.parent.owner.owner.getString("option_modify_exists_message")
				);
			}
		}
	}

}
