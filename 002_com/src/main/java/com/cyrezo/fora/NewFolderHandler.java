package com.cyrezo.fora;

import com.cyrezo.fora.util.file.FileUtils;

import java.io.File;

class NewFolderHandler implements TextListener {

	final CommandDispatcher owner;

	NewFolderHandler(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public void onText(String name) {
		// A null or empty name does nothing; an existing folder with that name is reported instead
		// of created.
		if (name != null && name.length() != 0) {
			File folder = new File(owner.owner.chooser.getDirectory(), name);
			if (folder.isDirectory()) {
				owner.owner.showError(owner.owner.getString("multiple_chooser_new_folder_exists"));
			} else {
				FileUtils.mkdirs(folder);
				owner.owner.chooser.setItems((String[])null);
				owner.owner.showChooser(owner.owner.chooser);
			}
		}
	}

}
