/*
 * Reports how an export of dictionaries ended, using the files collected in the owner's results
 * list. When refresh is true it shows a success message with the count and a numbered list of
 * those files. Otherwise it deletes every collected file and uses the session to tell cancellation
 * apart from failure.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressTask;
import com.cyrezo.fora.files.FileUtils;

import java.io.File;

/**
 * It reports the outcome of the exporting.
 *
 * @see ExportResultNotifier#run
 */
class ExportResultNotifier implements Runnable {
    ExportResultNotifier(ExportDictionariesRunnable owner, boolean refresh, ProgressTask session) {
        this.owner = owner;
        this.refresh = refresh;
        this.session = session;
    }

    @Override
    public void run() {
        if (refresh) {
            StringBuilder s = new StringBuilder();
            s.append(owner.parent.view.controller.formatText("option_export_dictionary_success_message", -1, new Object[]{owner.results.size()}));
            s.append("\n");
            for (int i = 0; i < owner.results.size(); i++) {
                s.append("\n");
                // Numbering starts at 1 and each entry follows its own newline, so two results
                // give the header, a blank line, then "1. ..." and "2. ...".
                s.append(i + 1).append(". ").append(MainController.describeFile(owner.results.get(i)));
            }

            owner.parent.view.controller.showMessage(null, MainController.EXPORT_SUCCESS_TITLE, s.toString());
        }
        else {
            // the export failed or was cancelled, so remove the partial results
            for (File result : owner.results) {
                FileUtils.delete(result);
            }

            // Both outcomes take this branch, so only the session's cancelled flag decides which
            // message appears.
            if (session.isCancelled()) {
                owner.parent.view.controller.showMessage(null, MainController.CANCELLED_TITLE, owner.parent.view.controller.getText("cancelled"));
            }
            else {
                owner.parent.view.controller.showMessage(null, MainController.EXPORT_FAILURE_TITLE, owner.parent.view.controller.getText("option_export_dictionary_failure_message"));
            }
        }
    }

    final ExportDictionariesRunnable owner;
    final boolean refresh;
    final ProgressTask session;
}
