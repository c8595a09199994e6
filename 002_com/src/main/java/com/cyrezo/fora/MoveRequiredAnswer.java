/*
 * Receives the "modification required" answer for a move: yes marks it writable, and the overwrite
 * check runs either way.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.core.task.NullResultTask;

class MoveRequiredAnswer implements BooleanListener {

	final MoveTargetSelection owner;
	final NullResultTask next;

	MoveRequiredAnswer(MoveTargetSelection owner, NullResultTask next) {
		this.owner = owner;
		this.next = next;
	}

	@Override
	public void onChoice(boolean value) {
		if (value) {
			owner.parent.writable = true;
		}
		next.execute();
	}

}
