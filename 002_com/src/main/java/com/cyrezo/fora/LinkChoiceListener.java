/*
 * Acts on the choice from the two-entry dialog built by LinkClickTask, comparing the picked
 * label's text with the labels it was given; -1 means nothing was picked.
 */
package com.cyrezo.fora;

class LinkChoiceListener implements ChoiceListener2 {
    final LinkClickTask task;
    final String[] labels;
    final String openHereLabel;
    final String target;
    final String openWithLabel;

    LinkChoiceListener(LinkClickTask task, String[] labels, String openHereLabel, String target, String openWithLabel) {
        this.task = task;
        this.labels = labels;
        this.openHereLabel = openHereLabel;
        this.target = target;
        this.openWithLabel = openWithLabel;
    }

    @Override
    public void onChoice(int index) {
        if (index != -1) {
            String selected = this.labels[index];
            // Open here looks up the name taken from the link, while the browser option reopens
            // the task's full original url.
            if (this.openHereLabel.equals(selected)) {
                this.task.window.lookUp(this.target);
            }

            if (this.openWithLabel.equals(selected)) {
                this.task.window.openInBrowser(this.task.url);
            }
        }

    }
}
