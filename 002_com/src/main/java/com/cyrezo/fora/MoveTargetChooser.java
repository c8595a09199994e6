/*
 * Takes the chosen move sources and opens a second chooser for the target folder. It holds the
 * flags the later move steps share.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

class MoveTargetChooser implements FilesCallback {

	final MoveStarter owner;

	/**
	 * Shared by the later move steps; they start as no recursion, writable and no conflict, and
	 * MoveTargetSelection overwrites them.
	 */
	boolean recursive;
	boolean writable;
	boolean noConflict;

	MoveTargetChooser(MoveStarter owner) {
		this.owner = owner;
		recursive = false;
		writable = true;
		noConflict = true;
	}

	@Override
	public void accept(File[] files) {
		// Cancelling or choosing nothing ends the move before any target is asked for.
		if (files == null || files.length == 0) {
			return;
		}
		owner.owner.showFileChooser(new FileChooser(
				owner.owner,
				MainController.optionMoveFile,
				owner.owner.getString("option_move_objects_target_approve_title"),
				new MoveTargetSelection(this, files),
				false,
				true,
				FileUtils.newFilter(null, null, false, true),
				false,
				false,
				true
		));
	}

}
