/*
 * Receives the entry count of a disk list file and moves to the UI thread with RandomPickTask,
 * which picks one entry at random for the StringCallback.
 */
package com.cyrezo.fora;

import java.io.File;

import com.cyrezo.fora.disklist.CountListener;

class RandomIndexCallback implements CountListener {
	RandomIndexCallback(MainController outerInstance, File db, StringCallback d) {
		this.owner = outerInstance;
		this.file = db;
		this.callback = d;
	}

	@Override
	public void onCount(int result) {
		owner.runOnUi(new RandomPickTask(this, result));
	}

	final File file;
	final StringCallback callback;
	final MainController owner;
}
