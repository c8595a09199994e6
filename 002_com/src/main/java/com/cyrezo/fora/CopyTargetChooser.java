/*
 * Takes the chosen source items and opens a second chooser for the target folder. It shares the
 * three flags below with the selection, answer and task objects that complete the copy.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

class CopyTargetChooser implements FilesCallback {

	final CopyObjectsTask owner;

	/**
	 * Shared by the later copy steps. They start as no recursion, writable and no conflict, and
	 * CopyTargetSelection overwrites them once a target is picked.
	 */
	boolean recursive;
	boolean writable;
	boolean noConflict;

	CopyTargetChooser(CopyObjectsTask owner) {
		this.owner = owner;
		recursive = false;
		writable = true;
		noConflict = true;
	}

	@Override
	public void accept(File[] files) {
		// Cancelling or choosing nothing ends the copy before any target is asked for.
		if (files == null || files.length == 0) {
			return;
		}
		owner.actions.showFileChooser(new FileChooser(
				owner.actions,
				MainController.optionCopyFile,
				owner.actions.getString("option_copy_objects_target_approve_title"),
				new CopyTargetSelection(this, files),
				false,
				true,
				FileUtils.newFilter(null, null, false, true),
				false,
				false,
				true
		));
	}

}
