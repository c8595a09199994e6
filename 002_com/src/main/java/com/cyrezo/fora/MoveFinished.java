/*
 * Runs on the UI thread after a move, hiding progress, ending the busy state and reporting the
 * moved size and duration.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;

class MoveFinished implements Runnable {

	final MoveWorker owner;
	final String sizeText;
	final long startTime;

	MoveFinished(MoveWorker owner, String sizeText, long startTime) {
		this.owner = owner;
		this.sizeText = sizeText;
		this.startTime = startTime;
	}

	@Override
	public void run() {
		owner.owner.owner.owner.parent.owner.owner.hideProgress();
		// The same monitor limit that was passed to beginBusy when the move began.
		owner.owner.owner.owner.parent.owner.owner.endBusy(
				owner.session.getLimit()
		);
		// The report always uses the "moved" wording, with the formatted byte total and the time
		// from the worker's start to now.
		owner.owner.owner.owner.parent.owner.owner.showMessageDialog(
				null,
				MainController.optionMoveFile,
				owner.owner.owner.owner.parent.owner.owner.formatString(
						"option_move_objects_moved",
						-1,
						new Object[]{
								sizeText,
								CommonUtils.formatDuration(startTime, System.currentTimeMillis())
						}
				)
		);
	}

}
