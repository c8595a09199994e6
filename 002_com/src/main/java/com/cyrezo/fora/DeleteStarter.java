package com.cyrezo.fora;

/**
 * Opens the chooser for the objects to delete; its selection goes on to the write check.
 */
class DeleteStarter implements Runnable {

	final MainController owner;

	DeleteStarter(MainController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.showDialog(new FileChooserDialog(
				owner,
				MainController.DIALOG_DELETE,
				MainController.DELETE_TITLE,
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
