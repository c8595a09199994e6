/*
 * Removes the hidden element that HiddenElementTask added, by id, through the page's
 * removeElement.
 */
package com.cyrezo.fora;

class RemoveElementTask implements Runnable {
    final String id;
    final HiddenElementTask task;

    RemoveElementTask(HiddenElementTask task, String id) {
        this.task = task;
        this.id = id;
    }

    @Override
    public void run() {
        task.main.runScript("removeElement('" + id + "');");
    }
}
