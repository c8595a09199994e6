/*
 * Posts the import mode dialog to the UI thread; ModeProgressListener later delivers the chosen
 * index to this task.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.util.core.task.BlockingTask;

public class ImportStarter extends BlockingTask {

	@Override
	public void doWork() {
		MainController.getInstance().runOnUi(new ImportModeChooser(this));
	}
}
