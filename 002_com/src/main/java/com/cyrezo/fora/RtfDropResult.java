/*
 * Delivers the text from RtfDropTask. A direct drop looks it up at once; otherwise it goes to a
 * MainController routine with the dnd_dragged_rtf string as label.
 */
package com.cyrezo.fora;

class RtfDropResult implements Runnable {
    final RtfDropTask task;
    final String converted;

    RtfDropResult(RtfDropTask task, String converted) {
        this.task = task;
        this.converted = converted;
    }

    @Override
    public void run() {
        if (this.task.context.direct) {
            this.task.context.actions.lookUp(this.converted);
        } else {
            MainController.access$27200(this.task.context.actions, this.converted, false, this.task.context.actions.getString("dnd_dragged_rtf"));
        }

    }
}
