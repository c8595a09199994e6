/*
 * Validates the folder chosen as the move target and records the outcome in the shared listener
 * flags that MoveConfirmAction later reads. A null target ends the flow silently. A target equal
 * to the sources' folder, or one for which relativePathFrom finds a path from a source, stops with
 * a message. Otherwise the move continues at once or after a confirmation dialog.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;

/**
 * It checks if the selected folder can be used as the target of the moving.
 * Otherwise it notifies the user.
 *
 * @see MoveTargetDialogCallback#onFile
 */
class MoveTargetDialogCallback extends FileCallback {
    MoveTargetDialogCallback(MoveTargetSelectionListener listener, File[] sources) {
        this.listener = listener;
        this.sources = sources;
    }

    @Override
    public void onFile(File target) {
        if (target == null)
            return;

        for (File source : sources) {
            String collision = FileUtils.relativePathFrom(source, target);
            if (collision != null) {
                listener.overwriteAll = true;
                break;
            }
        }
        listener.recursive = listener.starter.owner.isOutsideDataFolders(target);
        // moving also modifies the sources
        if (listener.recursive) {
            // recursive stays true only if the target and every source lie outside the data
            // folders; the first source inside them ends the scan.
            for (File source : sources) {
                if (!listener.starter.owner.isOutsideDataFolders(source)) {
                    listener.recursive = false;
                    break;
                }
            }
        }
        for (File source : sources) {
            File file = new File(target, source.getName());
            // One existing name is enough to require the overwrite question in MoveConfirmAction.
            if (file.exists()) {
                listener.sameTarget = false;
                break;
            }
        }

        // Only the first source's parent is compared, so with sources /a/x and /b/y and target /a
        // the move is refused. This check runs before the recursion check and wins when both hold.
        if (sources[0].getParentFile().equals(target)) {
            String title = listener.starter.owner.getString("option_modify_same_title");
            String message = listener.starter.owner.getString("option_modify_same_message");
            listener.starter.owner.showMessageDialog(null, title, message);
            return;
        }
        if (listener.overwriteAll) {
            String title = listener.starter.owner.getString("option_modify_recursion_title");
            String message = listener.starter.owner.getString("option_modify_recursion_message");
            listener.starter.owner.showMessageDialog(null, title, message);
            return;
        }

        NullResultTask onYes = new MoveConfirmAction(this, target);
        // Confirmation is skipped only when the target and all sources are valid. Otherwise
        // ConfirmWrapper decides.
        if (listener.recursive) {
            onYes.invoke();
        }
        else {
            listener.starter.owner.showConfirmDialog(new ConfirmWrapper(this, onYes),
                    listener.starter.owner.getString("option_modify_required_title"),
                    listener.starter.owner.getString("option_modify_required_message"));
        }
    }

    final File[] sources;
    final MoveTargetSelectionListener listener;
}
