package com.cyrezo.fora.ui;

import java.io.File;

import com.cyrezo.fora.cache.FileUtils;

/**
 * Updates the label and tooltip text for the Now Playing
 * label.
 */
class NowPlayingLabelUpdate implements Runnable {

	final FXAppHost host;
    final File file;
    final boolean playing;

    /**
     * Create a new NowPlayingLabelUpdate
     * @param file the file to update the label for, null for unselected
     * @param playing true if the track is being played back
     */
    NowPlayingLabelUpdate(FXAppHost host, File file, boolean playing) {
    	this.host = host;
        this.file = file;
        this.playing = playing;
    }

	@Override
    public void run() {
        // A null file clears both the label text and the tooltip.
        if (file != null) {
            String title = FileUtils.stripExtension(file.getName());
            // The tooltip shows the title on one line and the folder location below it.
            String tip = title + "\n" + host.formatString("desktop_player_location", -1,
                    FileUtils.describePath(file.getParentFile()));
            // ▶ marks a track that is playing, and ■ marks a stopped or selected one.
            host.playerStatusLabel.setText((playing ? "\u25B6" : "\u25A0") + " " + title);
            host.attachTooltip(host.playerStatusLabel, tip);
        } else {
        	host.playerStatusLabel.setText("");
            host.attachTooltip(host.playerStatusLabel, "");
        }
    }

}
