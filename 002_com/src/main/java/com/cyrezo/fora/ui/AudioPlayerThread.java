/*
 * Plays an MP3 file with the JLayer Player on its own named thread and then runs an optional
 * completion action. Another thread can set the stop flag, which is guarded by a private lock, to
 * end the wait loop. The completion action runs only when playback ended without a stop request.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.core.util.ForaThread;
import com.cyrezo.fora.util.CommonUtils;
import java.io.File;
import java.io.FileInputStream;

import javazoom.jl.player.Player;

public class AudioPlayerThread extends Thread {

    File file;
    Player player;
    private boolean stopRequested;
    private Runnable onFinish;
    private final Object lock = new Object();
    final FXAppHost host;

    public AudioPlayerThread(final FXAppHost parent, final File media, final Runnable completion) {
        super("JLayer Player/" + media.getAbsolutePath());
        host = parent;
        file = media;
        onFinish = completion;
    }

    public boolean isStopRequested() {
        boolean stop;
        synchronized (lock) {
            stop = stopRequested;
        }
        return stop;
    }

    public void setStopRequested(final boolean stop) {
        synchronized (lock) {
            stopRequested = stop;
        }
    }

    @Override
    public void run() {
        try {
            host.startPlayback(file, true);
            player = new Player(new FileInputStream(file));
            player.play();
            // Checks once a second, ending when either a stop is requested or the player reports
            // that it has completed.
            while (!isStopRequested() && !player.isComplete()) {
                ForaThread.sleepMillis(1000);
            }
            // A stop request suppresses the completion action, and a null onFinish is allowed and
            // simply skipped.
            if (!isStopRequested() && onFinish != null) {
                onFinish.run();
            }
        } catch (Exception e) {
            // Any failure, such as the file not opening, is logged, and the completion action is
            // then not run.
            CommonUtils.logException(e);
        }
    }
}
