/*
 * Delivers the text from HtmlDropTask. A direct drop looks it up at once; otherwise it goes to a
 * MainController routine with the dnd_dragged_html string as label.
 */
package com.cyrezo.fora;

class HtmlDropResult implements Runnable {
    final HtmlDropTask task;
    final String converted;

    HtmlDropResult(HtmlDropTask task, String converted) {
        this.task = task;
        this.converted = converted;
    }

    @Override
    public void run() {
        if (this.task.context.direct) {
            this.task.context.actions.lookUp(this.converted);
        } else {
            MainController.access$27200(this.task.context.actions, this.converted, false, this.task.context.actions.getString("dnd_dragged_html"));
        }

    }
}
