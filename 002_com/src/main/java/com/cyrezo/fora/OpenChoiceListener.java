/*
 * Opens the entry picked in a choice dialog: the picked index selects an id from the task, and the
 * word comes from the task's owner.
 */
package com.cyrezo.fora;

class OpenChoiceListener implements ChoiceListener2 {
	OpenChoiceListener(OpenChoiceTask outerInstance) {
		this.task = outerInstance;
	}

	@Override
	public void onChoice(int index) {
		// Index -1 opens nothing; any other index must be valid for the task's ids array.
		if (index != -1) {
			MainController.openById(task.owner.owner, task.owner.word, false, task.ids[index]);
		}
	}

	final OpenChoiceTask task;

}
