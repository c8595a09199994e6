/*
 * Background thread body that copies every source into the target while updating the shared
 * progress monitor. It then posts CopyFinished to the UI thread and clears the busy state.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

class CopyWorker implements Runnable {

	final CopyExecutor owner;
	final ProgressMonitor session;

	CopyWorker(CopyExecutor owner, ProgressMonitor session) {
		this.owner = owner;
		this.session = session;
	}

	@Override
	public void run() {
		owner.owner.owner.parent.owner.actions.showProgress(
				owner.owner.owner.parent.owner.actions.getString("option_copy_objects_copying"),
				-1
		);
		long started = System.currentTimeMillis();
		// The monitor's total is the sum of source sizes; for example, sources of 3000 and 5000
		// bytes give a total of 8000.
		long total = 0;
		for (File file : owner.owner.owner.files) {
			total += FileUtils.sizeOf(file);
		}
		session.setTotal(total);
		for (File file : owner.owner.owner.files) {
			// Any existing item of the same name in the target is removed first; the user has
			// already agreed to overwrite by this point.
			FileUtils.deleteRecursively(new File(owner.owner.target, file.getName()));
			FileUtils.copyFileWithListener(file, owner.owner.target, session);
		}
		// an aborted copy leaves no partial copies behind
		if (session.isAborted()) {
			for (File file : owner.owner.owner.files) {
				FileUtils.deleteRecursively(new File(owner.owner.target, file.getName()));
			}
		}
		String size = CommonUtils.formatBytes(total);
		// The result dialog is posted to the UI thread, while the busy flag is cleared from this
		// worker thread right after.
		owner.owner.owner.parent.owner.actions.runOnUi(
				new CopyFinished(this, size, started)
		);
		owner.owner.owner.parent.owner.actions.platform.setBusy(false);
	}

}
