/*
 * Starts the background move once the overwrite question is settled. When noConflict holds, it
 * marks the platform busy, creates a progress monitor, begins busy state with its limit, and runs
 * a named MoveWorker thread.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.core.util.ForaThread;
import com.cyrezo.fora.util.core.task.NullResultTask;

class MoveExecutor extends NullResultTask {

	final MoveOverwriteCheck owner;

	MoveExecutor(MoveOverwriteCheck owner) {
		this.owner = owner;
	}

	@Override
	public void prepare() {
		// A declined overwrite leaves noConflict false, so nothing is started and no busy state is
		// opened.
		if (owner.owner.parent.noConflict) {
			owner.owner.parent.owner.owner.platform.setBusy(true);
			ProgressMonitor progress = owner.owner.parent.owner.owner.createProgress();
			owner.owner.parent.owner.owner.beginBusy(progress.getLimit());
			owner.owner.parent.owner.owner.runWithProgress(progress.getLimit(), null);
			ForaThread.startNamed(
					new MoveWorker(this, progress),
					"Move " + owner.owner.files.length + " item(s)"
			);
		}
	}

}
