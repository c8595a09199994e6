/*
 * Opens the file chooser for the delete command, and the chosen items go to DeleteSelection.
 */
package com.cyrezo.fora;

class DeleteStarter implements Runnable {

	final MainController owner;

	DeleteStarter(MainController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.showFileChooser(new FileChooser(
				owner,
				MainController.optionDeleteFile,
				MainController.deleteTitle,
				new DeleteSelection(this),
				true,
				true,
				null,
				true,
				false,
				false
		));
	}

}
