package com.cyrezo.fora.ui;

import java.io.File;
import java.io.FileInputStream;

import javazoom.jl.player.Player;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.FileUtils;

/**
 * Plays an audio file directly, or lets the core application
 * open any other file.
 */
class Mp3PlayTask implements Runnable {

	final FXAppHost host;
    final File file;

    /**
     * Create a new Mp3PlayTask
     * @param file the sound file to play
     */
    Mp3PlayTask(FXAppHost host, File file) {
    	this.host = host;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            // The audio name check decides how the file is handled. Any other file is opened with
            // the desktop's program for it, as the page's openFile command does.
            if (FileUtils.isAudioName(file.getName())) {
                final Player p = new Player(new FileInputStream(file.getAbsolutePath()));
                // Player.play() blocks the calling thread until the stream ends.
                p.play();
            } else {
                host.showDocument(file.getAbsolutePath());
            }
        } catch (Exception e) {
            // Failures are logged and not passed to the caller.
            CommonUtils.logException(e);
        }
    }
}
