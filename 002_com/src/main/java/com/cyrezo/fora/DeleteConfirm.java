/*
 * Builds the delete confirmation text and shows the dialog whose answer goes to DeleteAnswer. This
 * only happens when the selection is marked all-writable.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.core.task.NullResultTask;

import java.io.File;

class DeleteConfirm extends NullResultTask {

	final DeleteSelection parent;
	final File[] files;

	DeleteConfirm(DeleteSelection parent, File[] files) {
		this.parent = parent;
		this.files = files;
	}

	@Override
	public void prepare() {
		if (parent.allWritable) {
			// The single flag is reused by DeleteAnswer and DeleteFinished to choose the per-item
			// result message.
			boolean single = (files.length == 1);
			String message;
			// One chosen item is named in the message and picks the folder or file wording;
			// several items are reported by count, for example "4".
			if (single) {
				if (files[0].isDirectory()) {
					message = parent.owner.owner.formatString(
							"option_delete_folder_confirm_message",
							-1,
							new Object[]{files[0].getName()}
					);
				} else {
					message = parent.owner.owner.formatString(
							"option_delete_file_confirm_message",
							-1,
							new Object[]{files[0].getName()}
					);
				}
			} else {
				message = parent.owner.owner.formatString(
						"option_delete_objects_confirm_message",
						-1,
						new Object[]{Integer.valueOf(files.length)}
				);
			}
			parent.owner.owner.showConfirmDialog(new DeleteAnswer(this, single), MainController.optionDeleteFile, message);
		}
	}

}
