package com.cyrezo.fora.ui;

/**
 * Called by the player thread after playback stopped; continues
 * on the UI thread.
 */
class PlaybackDoneNotifier implements Runnable {

	final AudioPlayStart parent;

	PlaybackDoneNotifier(AudioPlayStart parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// This runs on the player thread, so the choice of the next track is moved to the UI
		// thread.
		parent.host.postLater(new NextTrackTask(this));
	}
}
