package com.cyrezo.fora;

import java.io.File;

/**
 * Runs when the viewer is cleared and starts the reload with the newly selected
 * character encoding.
 */
class ReloadWithEncodingTask implements Runnable
{
    final String name;
    final File file;
    final int encodingIndex;
    final ReloadWithEncodingListener owner;

    ReloadWithEncodingTask(ReloadWithEncodingListener owner, String name, File file, int encodingIndex)
    {
        this.owner = owner;
        this.name = name;
        this.file = file;
        this.encodingIndex = encodingIndex;
    }

    @Override
    public void run()
    {
        // Runs when loadViewer completes and defers the reload through runWhenReady. encodingIndex
        // points into the listener's encodings array.
        owner.owner.owner.host.runOnUi(new ReloadWithEncodingAction(this));
    }
}
