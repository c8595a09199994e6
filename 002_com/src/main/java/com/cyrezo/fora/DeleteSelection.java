/*
 * Receives the items chosen for deletion. It checks each one with isWritableDirectory and then
 * either confirms the delete directly or first asks the user to approve modification.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.core.task.NullResultTask;

import java.io.File;

class DeleteSelection implements FilesCallback {

	final DeleteStarter owner;

	boolean allWritable;

	DeleteSelection(DeleteStarter owner) {
		this.owner = owner;
		allWritable = true;
	}

	@Override
	public void accept(File[] files) {
		if (files == null || files.length == 0) {
			return;
		}
		// The first item that fails the check clears allWritable; DeleteConfirm later shows its
		// dialog only while that flag is true.
		for (File file : files) {
			if (!MainController.isWritableDirectory(owner.owner, file)) {
				allWritable = false;
				break;
			}
		}
		NullResultTask task = new DeleteConfirm(this, files);
		// The same DeleteConfirm task is either run now or handed to ModifyApproveCallback
		// together with this selection.
		if (allWritable) {
			task.execute();
		} else {
			owner.owner.showConfirmDialog(
					new ModifyApproveCallback(this, task),
					owner.owner.getString("option_modify_required_title"),
					owner.owner.getString("option_modify_required_message")
			);
		}
	}

}
