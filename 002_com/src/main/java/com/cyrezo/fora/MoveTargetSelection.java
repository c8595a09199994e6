/*
 * Validates the chosen move target and starts the confirmation chain. It records recursion,
 * writability and name clashes in the parent's flags, refuses same-folder and recursive moves with
 * a message, then runs MoveOverwriteCheck directly or after approval.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.core.task.NullResultTask;
import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

class MoveTargetSelection extends FileSelectCallback {

	final MoveTargetChooser parent;
	final File[] files;

	MoveTargetSelection(MoveTargetChooser parent, File[] files) {
		super(parent.owner.owner);
		this.parent = parent;
		this.files = files;
	}

	@Override
	public void acceptFile(File file) {
		if (file == null) {
			return;
		}
		// A non-null relative path between any source and the target marks the move as recursive,
		// and that case is refused below.
		for (File newFile : files) {
			if (FileUtils.relativePath(newFile, file) != null) {
				parent.recursive = true;
				break;
			}
		}
		// Writable requires that the target and every source lie outside the data folders; a
		// single source inside them is enough to require approval.
		parent.writable = parent.owner.owner.isOutsideDataFolders(file);
		// moving also modifies the sources
		if (parent.writable) {
			for (File newFile : files) {
				if (!parent.owner.owner.isOutsideDataFolders(newFile)) {
					parent.writable = false;
					break;
				}
			}
		}
		// One existing entry named like any source inside the target is enough to trigger the
		// overwrite question.
		for (File newFile : files) {
			if (new File(file, newFile.getName()).exists()) {
				parent.noConflict = false;
				break;
			}
		}
		// Only the first source's parent is compared with the target; a match shows the "same"
		// message and stops.
		if (files[0].getParentFile().equals(file)) {
			parent.owner.owner.showMessageDialog(
					null,
					parent.owner.owner.getString("option_modify_same_title"),
					parent.owner.owner.getString("option_modify_same_message")
			);
			return;
		}
		if (parent.recursive) {
			parent.owner.owner.showMessageDialog(
					null,
					parent.owner.owner.getString("option_modify_recursion_title"),
					parent.owner.owner.getString("option_modify_recursion_message")
			);
			return;
		}
		// The same check task is run directly or handed to MoveRequiredAnswer, so both paths
		// continue identically.
		NullResultTask checkOverwrite = new MoveOverwriteCheck(this, file);
		if (parent.writable) {
			checkOverwrite.execute();
		} else {
			parent.owner.owner.showConfirmDialog(
					new MoveRequiredAnswer(this, checkOverwrite),
					parent.owner.owner.getString("option_modify_required_title"),
					parent.owner.owner.getString("option_modify_required_message")
			);
		}
	}

}
