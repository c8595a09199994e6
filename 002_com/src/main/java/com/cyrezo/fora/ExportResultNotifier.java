/*
 * Runs on the UI after an export and shows one of three dialogs: success with the list of written
 * archives, an aborted notice when the monitor was aborted, or a generic failure message.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;

import java.io.File;

class ExportResultNotifier implements Runnable
{
    final boolean success;
    final ProgressMonitor progress;
    final ExportDictionaryTask owner;

    ExportResultNotifier(ExportDictionaryTask owner, boolean success, ProgressMonitor progress)
    {
        this.owner = owner;
        this.success = success;
        this.progress = progress;
    }

    @Override
    public void run()
    {
        if (success) {
            StringBuilder message = new StringBuilder();
            // The header carries the number of archives in exported. Each path then follows on its
            // own numbered line, so two archives give lines starting "1) " and "2) ", each with an
            // absolute path.
            message.append(owner.owner.host.formatString("option_export_dictionary_success_message", -1, new Object[] { Integer.valueOf(owner.exported.size()) }));
            for (int i = 0; i < owner.exported.size(); i++) {
                message.append("\n");
                message.append(String.valueOf(i + 1)).append(") ").append(((File) owner.exported.get(i)).getAbsolutePath());
            }
            owner.owner.host.showMessageDialog((Action) null, MainController.operationSuccessTitle, message.toString());
        } else if (progress.isAborted()) {
            owner.owner.host.showMessageDialog((Action) null, MainController.exportDictionaryTitle, owner.owner.host.getString("aborted_by_user"));
        } else {
            owner.owner.host.showMessageDialog((Action) null, MainController.operationFailureTitle, owner.owner.host.getString("option_export_dictionary_failure_message"));
        }
    }
}
