/*
 * Tracks one job's progress, timing, result and cancellation. Workers call setTotal before advance
 * or report, and those calls forward to onProgress. Calls are throttled to once a second, except
 * the final one. Subclasses override the empty on-methods to show state. Abort state is guarded by
 * a lock, so run(), isAborted() and checkAborted() can be called from other threads; the other
 * fields have no locking.
 */
package com.cyrezo.fora.core;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.core.util.EncodingConstants;
import com.cyrezo.fora.util.CommonUtils;

import java.io.File;
import java.io.FileFilter;

public class ProgressMonitor implements EncodingConstants, FileFilter, Runnable {
	private final Object lock = new Object();
	
	private boolean aborted = false;
	private long limit;
	private Object result = null;
	private Throwable error = null;
	
	private long startTime;
	private long nextReportTime;

	private long processed;
	private long total;
	private long lastReportTime;
	
	private boolean reportingEnabled;
	private FileFilter fileFilter;
	private boolean enabled;
		
	{
		processed = 0;
		// A total of -1 means it is unknown, and report, notifyProgress and estimateRemaining do
		// nothing useful until setTotal sets one.
		total = -1;
		lastReportTime = 0;
		
		reportingEnabled = false;
		fileFilter = null;
		enabled = true;
	}
	
	public ProgressMonitor() {
		this(CommonUtils.randomLong());
	}
	
	public ProgressMonitor(long limit) {
		this.limit = limit;
		restartTimer();
		setReporting(true);
	}
	
	public void setTotal(long total) {
		reset();
		// Clamped to at least 1, so an empty file still gives a total that progress can reach.
		this.total = Math.max(1, total);
	}
	
	public void setTotalFromFile(File file) {
		setTotal(FileUtils.sizeOf(file));
	}
	
	public void reset() {
		this.processed = 0;
		this.total = -1;
		this.lastReportTime = -1;
	}
	
	public void notifyProgress() {
		if (this.total != -1) {
			onProgress(this.processed, this.total);
		}
	}
	
	public void restartTimer() {
		this.startTime = System.currentTimeMillis();
		// nextReportTime starts 900 ms after start, so shouldReport first returns true 2500 ms in
		// and then no sooner than every 1600 ms.
		this.nextReportTime = this.startTime - 1600 + 2500;
	}
	
	public void setReporting(boolean value) {
		reportingEnabled = value;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean value) {
		enabled = value;
	}
		
	public void onStart() {
		
	}
	
	public void onProgress(long progress, long total) {

	}
	
	public void advance(long amount) {
		processed += amount;
		report(processed);
	}
	
	public void report(long progress) {
		// progress == total forces the final report through even if one was sent within the last
		// second.
		if (total != -1 && (System.currentTimeMillis() - lastReportTime >= 1000 || progress == total)) {
			onProgress(progress, total);
			lastReportTime = System.currentTimeMillis();
		}
	}
	
	public void onMessage(String msg) {

	}
	
	public void onFinished(boolean success) {

	}
	
	public boolean shouldReport() {		
		if (reportingEnabled && System.currentTimeMillis() - nextReportTime >= 1600) {
			nextReportTime = System.currentTimeMillis();
			return true;
		} else {
			return false;
		}
	}
	
	public long estimateRemaining(long progress, long total) {
		if (total != -1) {
			long elapsed = System.currentTimeMillis() - startTime;
			int pct = percent(progress, total);			
			// Time per percent times the percent left: 10000 ms elapsed at 25% gives 10000 / 25 *
			// 75 = 30000 ms. The Math.max guard avoids division by zero at 0%.
			return elapsed / Math.max(1, pct) * (100 - pct);
		} else {
			return -1;
		}
	}
	
	public long getLimit() {
		return limit;
	}
	
	public void setResult(Object result) {
		this.result = result;
		onFinished(true);
	}
	
	public void setError(Throwable error) {
		this.error  = error;
		CommonUtils.logExceptionSilently(error);
		onFinished(false);
	}
	
	public Object getResult() {
		return result;
	}
	
	public Throwable getError() {
		return error;
	}
	
	public String getErrorMessage() {
		return isAborted() ? MainController.getInstance().getString("aborted_by_user") : CommonUtils.describeError(error);
	}
	
	public void setFileFilter(FileFilter filter) {
		this.fileFilter = filter;
	}
	
	@Override
	public void run() {
		// Running the monitor, for example from another thread, only marks the job aborted, and
		// workers notice it at their next checkAborted.
		abort();
	}
	
	public boolean isAborted() {
		synchronized (lock) {
			return aborted;
		}
	}
	
	public void abort() {
		synchronized (lock) {
			aborted = true;
		}
	}
	
	/**
	 * Throws an {@link InterruptedException}, unchecked, once the job has been aborted.
	 */
	public void checkAborted() {
		// The catch covers only the throw above and passes it on unchecked, so callers need no
		// throws clause.
		try {
			if (isAborted()) {
				throw new InterruptedException(this);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	public static int percent(long progress, long total) {
		// For example, 50 of 200 gives 25. progress * 100 can overflow for values above about
		// 9.2e16.
		return (int) ((progress * 100) / Math.max(1, total));
	}

	@Override
	public boolean accept(File pathname) {
		return fileFilter == null || fileFilter.accept(pathname);
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
