/*
 * Receives the overwrite answer for a move: yes sets noConflict, and the move task runs either way
 * but only starts while that flag holds.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.core.task.NullResultTask;

class MoveExistsAnswer implements BooleanListener {

	final MoveOverwriteCheck owner;
	final NullResultTask next;

	MoveExistsAnswer(MoveOverwriteCheck owner, NullResultTask next) {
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
