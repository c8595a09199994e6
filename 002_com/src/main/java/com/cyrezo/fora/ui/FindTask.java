/*
 * Runs `find / -iname` on a background thread with the query wrapped in wildcards, and collects
 * the matching paths while a progress display is shown. A FindAbortWatcher shares the done value
 * and the progress monitor, and kills the process when an abort is requested. The paths, plus a
 * flag set when the 1000-result cap was hit, go to the UI thread as a FindFilesTask.
 */
package com.cyrezo.fora.ui;

import java.io.BufferedReader;
import java.util.ArrayList;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.cache.BomSkippingReader;
import com.cyrezo.fora.core.util.FlagHolder;
import com.cyrezo.fora.core.util.ForaThread;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.core.util.WaitableValue;

/**
 * Task that tries to find a file on the complete filesystem
 * using the Unix find command.
 */
class FindTask implements Runnable {

	final FindRequestHandler parent;
	final ProgressMonitor results;
	final String query;

	FindTask(FindRequestHandler parent, ProgressMonitor results, String query) {
		this.parent = parent;
		this.results = results;
		this.query = query;
	}

	@Override
	public void run() {
		WaitableValue done = new WaitableValue();
		ArrayList<String> arr = new ArrayList<String>();
		parent.host.coreApp.runProgress(results);
		parent.host.coreApp.showProgress(parent.host.formatString(
				"desktop_find_files_searching", -1, query), -1);
		FlagHolder canceled = new FlagHolder();
		try {
			String find = query;
			// Wildcards on both sides let the name match anywhere: "song" becomes "*song*", while
			// "*song" only gains the trailing one.
			if (!find.startsWith("*")) find = "*" + find;
			if (!find.endsWith("*")) find = find + "*";
			Process p = new ProcessBuilder(new String[] { "find", "/", "-iname", find })
					.redirectErrorStream(true).start();
			ForaThread.startNamed(new FindAbortWatcher(this, done, p), "Unix/find: AbortWatcher");
			BufferedReader r = BomSkippingReader.openBufferedReader(p.getInputStream(),
					StringUtils.CHARSET);
			String s;
			while ((s = r.readLine()) != null) {
				// Error output is merged into the read stream, so find's own error lines are
				// filtered out by their prefix.
				if (!s.startsWith("find:")) {
					arr.add(s);
				}
				// At 1000 results the process is killed and the flag records that the list was cut
				// short; reading goes on until the stream ends.
				if (arr.size() >= 1000) {
					canceled.setFlag(true);
					p.destroy();
				}
			}
		} catch (Exception ignored) {
		}
		// Marking done ends the watcher's polling loop; this step is also reached after an
		// exception, which is swallowed.
		done.setDone(true);
		parent.host.coreApp.hideProgress();
		// Deliver the results on the UI thread.
		parent.host.postLater(new FindFilesTask(this, arr, canceled));
	}
}
