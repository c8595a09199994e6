/*
 * Shows the progress monitor's error message in a dialog under the operation-failure title.
 */
package com.cyrezo.fora;

class BuildFailureTask implements Runnable {
	BuildFailureTask(DictionaryBuildTask outerInstance) {
		this.task = outerInstance;
	}

	@Override
	public void run() {
		task.task.owner.showMessageDialog(null, MainController.operationFailureTitle, task.viewer.getErrorMessage());
	}

	final DictionaryBuildTask task;
}
