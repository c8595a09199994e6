/*
 * Only the callback for the last index, total - 1, appends setResourcesCompleted with the resource
 * name and runs the script; with total 3, only index 2 does.
 */
package com.cyrezo.fora;

class ResourceCompleteTask implements Runnable {
    final ResourceFileCallback callback;

    ResourceCompleteTask(ResourceFileCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.index == callback.total - 1) {
            callback.script.append("setResourcesCompleted('").append(callback.resourceName).append("');");
            callback.dispatcher.owner.runScript(callback.script.toString());
        }
    }
}
