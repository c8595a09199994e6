/*
 * Receives one loaded resource file and hands it, together with this callback and its fields, to
 * an ImageLoadTask that runs on the UI thread.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.callback.FileCallback;

import java.io.File;

/**
 * Callback for one non-media resource of a resources command. It carries that resource's index,
 * the total count and the builder shared by all its siblings.
 */
class ImageLoaded implements FileCallback {
    final boolean preferBest;
    /**
     * builder is shared by all sibling callbacks; posting each task to the UI thread keeps the
     * uses of the builder on that one thread.
     */
    final StringBuilder builder;
    final String image;
    final String path;
    final int index;
    final int count;
    final String key;
    final CommandDispatcher owner;

    ImageLoaded(CommandDispatcher dispatcher, boolean preferBest, StringBuilder builder, String image, String path, int index, int count, String key) {
        owner = dispatcher;
        this.preferBest = preferBest;
        this.builder = builder;
        this.image = image;
        this.path = path;
        this.index = index;
        this.count = count;
        this.key = key;
    }

    @Override
    public void accept(File file) {
        // The loaded file is handed to an ImageLoadTask through post instead of being processed
        // inside this callback.
        owner.owner.runOnUi(new ImageLoadTask(this, file));
    }
}
