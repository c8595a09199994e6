package com.cyrezo.fora;

import java.io.File;

/**
 * Starts reloading the current document using a new character encoding after
 * the original viewer state is cleared.
 */
class ReloadWithEncodingListener implements ChoiceListener2
{
    final String[] encodings;
    final EncodingMenuListener owner;

    ReloadWithEncodingListener(EncodingMenuListener owner, String[] encodings)
    {
        this.owner = owner;
        this.encodings = encodings;
    }

    @Override
    public void onChoice(int choice)
    {
        if (choice != -1) {
            // Title and file are captured now and carried into the task, so the reload does not
            // depend on viewerStats afterwards.
            String title = owner.owner.host.viewerStats.title;
            File file = owner.owner.host.viewerStats.dataFile;
            MainController.loadViewer(owner.owner.host, false, false, new ReloadWithEncodingTask(this, title, file, choice));
        }
    }
}
