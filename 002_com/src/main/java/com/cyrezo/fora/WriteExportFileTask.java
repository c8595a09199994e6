/*
 * Finishes an export by turning the collected HTML into a standalone page and saving it. An empty
 * builder is first filled with the owner's not-found message for the query. Hidden and multimedia
 * markup is then removed with regular expressions, and the rest is wrapped in a full HTML document
 * titled with the query and the application name. A dialog reports the file path and result count,
 * or the failure.
 */
package com.cyrezo.fora;

import java.io.File;

import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.dictionary2.HtmlPatterns;
import com.cyrezo.fora.html.HtmlUtil;

class WriteExportFileTask implements Runnable {

    final ExportProgressListener listener;

    WriteExportFileTask(ExportProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // With no results a file is still written, holding the not-found text.
        if (listener.builder.length() == 0) {
            listener.builder.append(listener.exportActions.owner.notFoundMessage(listener.source, true, true));
        }

        File file = MainController.createExportFile(listener.exportActions.owner, listener.source, ".html");
        // strip the matching markup
        String content = listener.builder.toString();
        content = HtmlPatterns.HIDDEN_DISPLAY.matcher(content).replaceAll("");
        content = HtmlPatterns.HIDDEN_VISIBILITY.matcher(content).replaceAll("");
        content = HtmlPatterns.MULTIMEDIA.matcher(content).replaceAll("");
        // write file
        int[] properties = new int[]{1, 4, 5};
        // The owner's style sheets and a word-wrap: break-word body style go into the page.
        String html = HtmlUtil.buildHtmlDocument(listener.source + " - " + "Alpus", null, null, null, null, listener.exportActions.owner.styleSheets, properties, null, null, null, null, null, "word-wrap: break-word;", content);
        if (FileUtils.writeText(html, file, StringUtils.CHARSET)) {
            // The count shown is owner.searchResults.size() at the time this task runs, not the
            // number of entries appended to the builder.
            listener.exportActions.owner.showMessageDialog(null, MainController.operationSuccessTitle, listener.exportActions.owner.formatString("export_success_message", -1, new Object[] {listener.exportActions.owner.searchResults.size(), file.getAbsolutePath()}));
        } else {
            listener.exportActions.owner.showMessageDialog(null, MainController.operationFailureTitle, listener.exportActions.owner.getString("export_failure_message"));
        }
    }
}
