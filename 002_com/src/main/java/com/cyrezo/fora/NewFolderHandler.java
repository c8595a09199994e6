/*
 * Creates a folder named by the user's text inside the file chooser's current directory and shows
 * the chooser again afterwards.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

class NewFolderHandler implements TextListener {

	final CommandDispatcher owner;

	NewFolderHandler(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public void onText(String name) {
		// A null or empty name does nothing. An existing folder of that name only triggers a
		// warning.
		if (name != null && name.length() != 0) {
			File folder = new File(owner.owner.fileChooser.getDirectory(), name);
			if (folder.isDirectory()) {
				owner.owner.showWarning(owner.owner.getString("multiple_chooser_new_folder_exists"));
			} else {
				FileUtils.mkdirs(folder);
				// The cast selects the String[] overload; the items are cleared before the chooser
				// is shown again.
				owner.owner.fileChooser.setItems((String[])null);
				owner.owner.showChooser(owner.owner.fileChooser);
			}
		}
	}

}
