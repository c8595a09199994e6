/*
 * Background thread body that moves every source into the target with progress updates. It then
 * posts MoveFinished to the UI thread and clears the busy state.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

class MoveWorker implements Runnable {

	final MoveExecutor owner;
	final ProgressMonitor session;

	MoveWorker(MoveExecutor owner, ProgressMonitor session) {
		this.owner = owner;
		this.session = session;
	}

	@Override
	public void run() {
		owner.owner.owner.parent.owner.owner.showProgress(
				owner.owner.owner.parent.owner.owner.getString(
						"option_move_objects_moving"
				),
				-1
		);
		long started = System.currentTimeMillis();
		// The monitor total is the sum of source sizes taken before any move, so the report shows
		// the full amount requested.
		long total = 0;
		for (File file : owner.owner.owner.files) {
			total += FileUtils.sizeOf(file);
		}
		session.setTotal(total);
		for (File file : owner.owner.owner.files) {
			// Any same-named item already in the target is removed first, which the user agreed to
			// in the overwrite step.
			FileUtils.deleteRecursively(new File(owner.owner.target, file.getName()));
			FileUtils.moveFileWithListener(file, owner.owner.target, session);
		}
		String size = CommonUtils.formatBytes(total);
		owner.owner.owner.parent.owner.owner.runOnUi(
				new MoveFinished(this, size, started)
		);
		owner.owner.owner.parent.owner.owner.platform.setBusy(false);
	}

}
