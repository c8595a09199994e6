/*
 * Handles lookup matches. Null or no options sets info status, several options show a choice
 * dialog, and exactly one opens ids[0] for the word directly, so ids must line up with options.
 */
package com.cyrezo.fora;

class OpenChoiceTask implements Runnable {
	OpenChoiceTask(ProgressCallback outerInstance, String[] options, long[] ids) {
		this.owner = outerInstance;
		this.files = options;
		this.ids = ids;
	}

	@Override
	public void run() {
		if (files == null || files.length <= 0) {
			owner.owner.setStatus(MainController.STATUS_INFO);
			return;
		}
		if (files.length > 1) {
			owner.owner.showChoice(new OpenChoiceListener(OpenChoiceTask.this), MainController.CHOOSE_TITLE, files, null, false);
		} else {
			MainController.openById(owner.owner, owner.word, false, ids[0]);
		}
	}

	final ProgressCallback owner;
	final String[] files;
	final long[] ids;
}
