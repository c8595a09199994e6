/*
 * FileCallback for one of total resource files. Each instance keeps its index and the script
 * buffer it was given, and posts ResourceCompleteTask, which runs that script once the last index
 * reports.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.callback.FileCallback;

import java.io.File;

class ResourceFileCallback implements FileCallback {
    final int index;
    final int total;
    /**
     * ResourceCompleteTask appends the completion call to this buffer before running it as one
     * script.
     */
    final StringBuilder script;
    final String resourceName;
    final CommandDispatcher dispatcher;

    ResourceFileCallback(CommandDispatcher dispatcher, int index, int total, StringBuilder script, String resourceName) {
        this.dispatcher = dispatcher;
        this.index = index;
        this.total = total;
        this.script = script;
        this.resourceName = resourceName;
    }

    @Override
    public void accept(File file) {
        // The completion check is posted through runOnUi rather than done here.
        dispatcher.owner.runOnUi(new ResourceCompleteTask(this));
    }
}
