/*
 * Appends one search result's HTML to the export listener's shared builder;
 * ExportProgressListener.onResult queues it through runLater for each result.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.ContentEntry;

class AppendContentTask implements Runnable {

    final ContentEntry result;
    final ExportProgressListener listener;

    AppendContentTask(ExportProgressListener listener, ContentEntry result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        // A "<br>" goes between results, so the first appended entry gets none.
        if (listener.builder.length() != 0) {
            listener.builder.append("<br>");
        }
        listener.builder.append(result.html);
    }
}
