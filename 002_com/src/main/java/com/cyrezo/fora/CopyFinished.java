/*
 * Runs on the UI thread after a copy to close the progress display and report the result.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;

class CopyFinished implements Runnable {

	final CopyWorker owner;
	final String sizeText;
	final long startTime;

	CopyFinished(CopyWorker owner, String sizeText, long startTime) {
		this.owner = owner;
		this.sizeText = sizeText;
		this.startTime = startTime;
	}

	@Override
	public void run() {
		// Ends progress with the monitor's limit, the same value CopyExecutor passed to
		// startProgress, so both calls match one operation.
		owner.owner.owner.owner.parent.owner.actions.hideProgress();
		MainController.endProgress(
				owner.owner.owner.owner.parent.owner.actions, owner.session.getLimit()
		);
		// An aborted copy reports only the abort; otherwise the message shows the formatted byte
		// total and the time from the worker's start to now.
		if (owner.session.isAborted()) {
			owner.owner.owner.owner.parent.owner.actions.showMessageDialog(
					null,
					MainController.optionCopyFile,
					owner.owner.owner.owner.parent.owner.actions.getString("aborted_by_user")
			);
		} else {
			owner.owner.owner.owner.parent.owner.actions.showMessageDialog(
					null,
					MainController.optionCopyFile,
					owner.owner.owner.owner.parent.owner.actions.formatString(
							"option_copy_objects_copied",
							-1,
							new Object[]{
									sizeText,
									CommonUtils.formatDuration(startTime, System.currentTimeMillis())
							}
					)
			);
		}
	}

}
