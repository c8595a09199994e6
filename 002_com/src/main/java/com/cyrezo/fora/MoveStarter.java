/*
 * Opens the file chooser for the move command, and the chosen sources go to MoveTargetChooser.
 */
package com.cyrezo.fora;

class MoveStarter implements Runnable {

	final MainController owner;

	MoveStarter(MainController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.showFileChooser(new FileChooser(
				owner,
				MainController.optionMoveFile,
				owner.getString("option_move_objects_approve_title"),
				new MoveTargetChooser(this),
				true,
				true,
				null,
				true,
				false,
				false
		));
	}

}
