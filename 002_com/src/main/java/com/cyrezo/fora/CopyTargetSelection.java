/*
 * Validates the chosen target folder for a copy and starts the confirmation chain. It records
 * recursion, writability and name clashes in the parent's flags, refuses same-folder and recursive
 * copies with a message, then runs CopyOverwriteCheck either directly or after the user approves
 * modification.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.core.task.NullResultTask;
import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

class CopyTargetSelection extends FileSelectCallback {

	final CopyTargetChooser parent;
	final File[] files;

	CopyTargetSelection(CopyTargetChooser parent, File[] files) {
		super(parent.owner.actions);
		this.parent = parent;
		this.files = files;
	}

	@Override
	public void acceptFile(File file) {
		if (file == null) {
			return;
		}
		// A non-null relative path between any source and the target marks the copy as recursive;
		// that case is refused further down.
		for (File newFile : files) {
			if (FileUtils.relativePath(newFile, file) != null) {
				parent.recursive = true;
				break;
			}
		}
		// Writability comes only from the target folder here, because copying leaves the sources
		// unchanged.
		parent.writable = MainController.isWritableDirectory(parent.owner.actions, file);
		// One existing entry named like any source inside the target is enough to require the
		// overwrite question.
		for (File newFile : files) {
			if (new File(file, newFile.getName()).exists()) {
				parent.noConflict = false;
				break;
			}
		}
		// Only the first source's parent is compared, so choosing the folder that already holds it
		// shows the "same" message and stops.
		if (files[0].getParentFile().equals(file)) {
			parent.owner.actions.showMessageDialog(
					null,
					parent.owner.actions.getString("option_modify_same_title"),
					parent.owner.actions.getString("option_modify_same_message")
			);
			return;
		}
		if (parent.recursive) {
			parent.owner.actions.showMessageDialog(
					null,
					parent.owner.actions.getString("option_modify_recursion_title"),
					parent.owner.actions.getString("option_modify_recursion_message")
			);
			return;
		}
		// The check task is built before the branch so that either path, direct or via the
		// confirmation answer, runs the same object.
		NullResultTask checkOverwrite = new CopyOverwriteCheck(this, file);
		if (parent.writable) {
			checkOverwrite.execute();
		} else {
			parent.owner.actions.showConfirmDialog(
					new CopyRequiredAnswer(this, checkOverwrite),
					parent.owner.actions.getString("option_modify_required_title"),
					parent.owner.actions.getString("option_modify_required_message")
			);
		}
	}

}
