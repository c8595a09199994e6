package com.cyrezo.fora.ui;

import com.cyrezo.fora.TextListener;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.util.ForaThread;
import com.cyrezo.fora.text2.TextUtils;

/**
 * Handles requests for a Unix find operation, based on
 * the text typed into the find box.
 */
class FindRequestHandler implements TextListener {

	final FXAppHost host;

	FindRequestHandler(FXAppHost host) {
		this.host = host;
	}

	@Override
	public void onText(String input) {
		// Only non-empty input starts a search.
		if (TextUtils.allNonEmpty(new String[] { input })) {
			host.lastSearch = input;
			// A random id ties the progress monitor to this search.
			long progressWatch = CommonUtils.randomLong();
			ProgressMonitor results = new ProgressMonitor(progressWatch);
			// find runs on its own named thread so the caller does not wait. The input is included
			// in the thread name.
			ForaThread.startNamed(new FindTask(this, results, input),
				"Unix/find: " + input);
		}
	}
}
