package com.cyrezo.fora.ui;

import com.cyrezo.fora.util.CommonUtils;

/**
 * Task executed on the UI thread after a track finished. We use
 * this to auto-advance to the next or a random track.
 */
class NextTrackTask implements Runnable {

	final PlaybackDoneNotifier parent;

	NextTrackTask(PlaybackDoneNotifier parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// Advances only while the player is visible and either random play or play-next is on.
		if (parent.parent.host.isPlayerVisible() && (parent.parent.host.isPlayRandom() || parent.parent.host.isPlayNext())) {
			if (parent.parent.host.isPlayNext()) {
				parent.parent.host.moveTrack(1, true);
			} else if (parent.parent.host.isPlayRandom()) {
				// The index ranges over all shuffle files. With no shuffle files, nextInt(0)
				// throws IllegalArgumentException.
				parent.parent.host.moveTrack(CommonUtils.getRandom().nextInt(parent.parent.host.shuffleFiles.length), true);
				parent.parent.host.scrollToCurrent();
			} else {
				parent.parent.host.moveTrack(1, true);
			}
		}
	}
}
