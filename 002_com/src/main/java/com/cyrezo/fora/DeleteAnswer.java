/*
 * Receives the delete confirmation. Yes marks the platform busy, begins an operation and starts
 * progress with its id, then runs DeleteWorker on a named thread; no does nothing.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.util.ForaThread;

class DeleteAnswer implements BooleanListener {

	final DeleteConfirm owner;
	final boolean single;

	DeleteAnswer(DeleteConfirm owner, boolean single) {
		this.owner = owner;
		this.single = single;
	}

	@Override
	public void onChoice(boolean value) {
		if (value) {
			owner.parent.owner.owner.platform.setBusy(true);
			// The same operation id is passed to DeleteWorker so that DeleteFinished can end the
			// matching progress.
			long session = owner.parent.owner.owner.beginOperation();
			MainController.startProgress(owner.parent.owner.owner, session);
			ForaThread.startNamed(
					new DeleteWorker(this, session),
					"Delete " + owner.files.length + " item(s)"
			);
		}
	}

}
