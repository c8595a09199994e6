/*
 * Runs on the UI thread after deletion to end progress and report the result.
 */
package com.cyrezo.fora;

class DeleteFinished implements Runnable {

	final DeleteWorker owner;
	final int deleted;

	DeleteFinished(DeleteWorker owner, int deleted) {
		this.owner = owner;
		this.deleted = deleted;
	}

	@Override
	public void run() {
		// The session is the operation id that DeleteAnswer started progress with, so this closes
		// that same progress.
		MainController.endProgress(owner.owner.owner.parent.owner.owner, owner.session);
		if (owner.owner.single) {
			// With a single item, the report is either success or failure depending on whether the
			// worker counted that item as gone.
			if (deleted == 1) {
				owner.owner.owner.parent.owner.owner.showMessageDialog(
						null,
						MainController.optionDeleteFile,
						owner.owner.owner.parent.owner.owner.formatString(
								"option_delete_object_deleted",
								-1,
								new Object[]{owner.owner.owner.files[0].getName()}
						)
				);
			} else {
				owner.owner.owner.parent.owner.owner.showMessageDialog(
						null,
						MainController.optionDeleteFile,
						owner.owner.owner.parent.owner.owner.formatString(
								"option_delete_object_failed",
								-1,
								new Object[]{owner.owner.owner.files[0].getName()}
						)
				);
			}
		} else {
			// With several items, the count of items that are actually gone is reported; for
			// example, 5 chosen and 3 removed reports 3.
			owner.owner.owner.parent.owner.owner.showMessageDialog(
					null,
					MainController.optionDeleteFile,
					owner.owner.owner.parent.owner.owner.formatString(
							"option_delete_objects_deleted",
							-1,
							new Object[]{Integer.valueOf(deleted)}
					)
			);
		}
	}

}
