package com.cyrezo.fora.ui;

import java.io.File;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.FileUtils;

/**
 * Starts playback of an MP3 file in a player thread. Other
 * formats are reported as unsupported.
 */
class AudioPlayStart implements Runnable {

	final FXAppHost host;
    final File file;

    /**
     * Create a new AudioPlayStart
     * @param file the sound file to play
     */
    AudioPlayStart(FXAppHost host, File file) {
    	this.host = host;
        this.file = file;
    }

	@Override
    public void run() {
        try {
            // Only the .mp3 extension is played here.
            if (FileUtils.hasExtension(file, new String[] { ".mp3" })) {
            	// The current track is stopped before currentTrack is replaced, so its reference
            	// is not lost while it still plays.
            	host.stopPlayback();
                host.currentTrack = new AudioPlayerThread(host, file, new PlaybackDoneNotifier(this));
                host.currentTrack.start();
            } else {
                host.coreApp.showMessageDialog(null, null, host.getString("desktop_player_unsupported_format"));
            }
        } catch (Exception e) {
            // Failures are logged and not passed to the caller.
            CommonUtils.logException(e);
        }
    }
}
