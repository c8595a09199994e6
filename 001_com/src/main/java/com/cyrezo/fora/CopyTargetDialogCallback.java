package com.cyrezo.fora;

import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;

/**
 * It checks if the selected folder can be used as the target of the copying.
 * Otherwise it notifies the user.
 *
 * @see CopyTargetDialogCallback#onFile
 */
class CopyTargetDialogCallback extends FileCallback {
    CopyTargetDialogCallback(CopyTargetSelectionListener listener, File[] sources) {
        this.listener = listener;
        this.sources = sources;
    }

    /**
     * Checks the target folder against the sources.
     */
    @Override
    public void onFile(File target) {
        // A cancelled target dialog ends the copy.
        if (target == null)
            return;

        // go through all sources one by one
        for (File source : sources) {
            // A non-null result from relativePathFrom sets overwriteAll, and the copy later stops with
            // the recursion message.
            String collision = FileUtils.relativePathFrom(source, target);
            if (collision != null) {
                listener.overwriteAll = true;
                break;
            }
        }
        // When the target is not valid, recursive becomes false, and the user must confirm before
        // anything is copied.
        listener.recursive = listener.starter.owner.isOutsideDataFolders(target);
        for (File source : sources) {
            // If any source name already exists in the target, sameTarget becomes false, and
            // CopyConfirmAction asks about overwriting.
            File file = new File(target, source.getName());
            if (file.exists()) {
                listener.sameTarget = false;
                break;
            }
        }

        // if copying the files into their current folder, present a message and quit
        if (sources[0].getParentFile().equals(target)) {
            String title = listener.starter.owner.getString("option_modify_same_title");
            String message = listener.starter.owner.getString("option_modify_same_message");
            listener.starter.owner.showMessageDialog(null, title, message);
            return;
        }

        // if a recursion was detected, present a message and quit
        if (listener.overwriteAll) {
            String title = listener.starter.owner.getString("option_modify_recursion_title");
            String message = listener.starter.owner.getString("option_modify_recursion_message");
            listener.starter.owner.showMessageDialog(null, title, message);
            return;
        }

        // confirm copy
        NullResultTask onYes = new CopyConfirmAction(this, target);
        // With a valid target, CopyConfirmAction runs at once. Otherwise CopyRequiredCallback runs
        // it after the answer and sets recursive on yes.
        if (listener.recursive) {
            onYes.invoke();
        }
        else {
            listener.starter.owner.showConfirmDialog(new CopyRequiredCallback(this, onYes),
                    listener.starter.owner.getString("option_modify_required_title"),
                    listener.starter.owner.getString("option_modify_required_message"));
        }
    }

    final File[] sources;
    final CopyTargetSelectionListener listener;
}
