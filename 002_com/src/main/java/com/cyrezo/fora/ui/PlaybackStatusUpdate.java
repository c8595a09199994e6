package com.cyrezo.fora.ui;

/**
 * Task that updates the label status to reflect the playback status.
 */
class PlaybackStatusUpdate implements Runnable {

	final FXAppHost host;

    PlaybackStatusUpdate(FXAppHost host) {
    	this.host = host;
    }

	@Override
	public void run() {
		// A track counts as playing only while its player exists and has not completed.
		if (host.currentTrack != null && host.currentTrack.player != null) {
			host.startPlayback(host.currentTrack.file,
					!host.currentTrack.player.isComplete());
		} else {
			// Otherwise the pending file, if any, is shown as not playing. A null pending file
			// clears the label.
			host.startPlayback(host.pendingFile != null ? host.pendingFile : null, false);
		}
	}
}
