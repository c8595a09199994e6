/*
 * Tracks a job's progress against a total, limits how often progress callbacks fire, estimates
 * remaining time and keeps a cancel flag. Callers call setTotal, which clears the counters, then
 * advance or updateProgress. Subclasses override the empty on* hooks, and setResult or setError
 * ends the task through onFinished. run() cancels rather than working, and accept defers to an
 * optional file filter.
 */
package com.cyrezo.fora.core;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.common.ErrorReporter;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.util.EncodingConstants;

import java.io.File;
import java.io.FileFilter;

public class ProgressTask implements EncodingConstants, FileFilter, Runnable {
    /**
     * Guards only the cancelled flag; the progress and timing fields are not synchronized.
     */
    private final Object     lock             = new Object();

    private long             size;
    private Object           result           = null;          // task result
    private Throwable        error            = null;

    private long             startTime;
    private long             nextReportTime;
    private boolean          cancelled        = false;

    private long             progress         = 0;
    /**
     * -1 means the total is unknown, which suppresses progress reports and estimates.
     */
    private long             total            = -1;
    private long             lastReport       = 0;
    private boolean          timed            = false;

    private FileFilter       filter           = null;
    private boolean          enabled         = true;

    public ProgressTask() {
        this(ErrorReporter.defaultSize());
    }

    public ProgressTask(long size) {
        this.size = size;
        resetTimer();
        setTimed(true);
    }

    public void setTotal(long total) {
        reset();
        // Clamped to at least 1, so a total of 0 becomes 1 and later divisions by total never
        // divide by zero.
        this.total = Math.max(1L, total);
    }

    public void setTotalFromFile(File file) {
        setTotal( FileUtils.sizeOf(file) );
    }

    public void reset() {
        progress   = 0;
        total      = -1;
        // -1 makes the next updateProgress report at once, because the elapsed-time check passes.
        lastReport = -1;
    }

    public void reportProgress() {
        if (total != -1)
            onProgress(progress, total);
    }

    public void resetTimer() {
        startTime      = System.currentTimeMillis();
        // Sets the mark 900 ms after the start. isTimeToReport needs 1600 ms beyond the mark, so
        // its first true comes 2500 ms after start and later ones every 1600 ms.
        nextReportTime = startTime - 1600 + 2500;
    }

    public void setTimed(boolean timed) {
        this.timed = timed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onStart() {
    }

    public void onProgress(long progress, long total) {
    }

    public void advance(long delta) {
        progress += delta;
        updateProgress(progress);
    }

    public void updateProgress(long progress) {
        // Reports at most once per 1000 ms, except that reaching the total always reports, so
        // completion is never skipped.
        if (total != -1)
            if (System.currentTimeMillis() - lastReport >= 1000
             || progress == total)
            {
                onProgress(progress, total);
                lastReport = System.currentTimeMillis();
            }
    }

    public void onMessage(String message) {
    }

    public void onFinished(boolean resultReady) {
    }

    public boolean isTimeToReport() {
        if (timed && System.currentTimeMillis() - nextReportTime >= 1600)
        {
            nextReportTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public long estimateRemaining(long progress, long total) {
        if (total != -1) {
            long elapsed   = System.currentTimeMillis() - startTime;
            int  overall   = percentOf(progress, total);
            // Example: 30000 ms elapsed at 25% gives 30000/25*75 = 90000 ms. At 0% it divides by
            // 1, giving elapsed*100.
            long remaining = (elapsed / Math.max(1, overall)) * (100 - overall);
            return remaining;
        }
        return -1;
    }

    public long getSize() {
        return size;
    }

    public void setResult(Object result) {
        this.result = result;
        // The result is stored before the hook, so onFinished can read it.
        onFinished(true);
    }

    public void setError(Throwable error) {
        this.error = error;
        ErrorReporter.log(error);
        onFinished(false);
    }

    public Object getResult() {
        return result;
    }

    public Throwable getError() {
        return error;
    }

    public String getErrorMessage() {
        // Cancellation takes precedence over any recorded error when building the message.
        return isCancelled() ? MainController.getInstance().getString("cancelled") : ErrorReporter.messageOf(error);
    }

    public void setFilter(FileFilter fileFilter) {
        this.filter = fileFilter;
    }

    @Override
    public void run() {
        // Running this task only sets the cancel flag.
        cancel();
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return this.cancelled;
        }
    }

    public void cancel() {
        synchronized (lock) {
            this.cancelled = true;
        }
    }

    public void checkCancelled() {
        try {
            // The thrown exception is passed through sneakyThrow, which lets it leave without a
            // throws clause.
            if (isCancelled())
                throw new InterruptedException(this);
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static int percentOf(long progress, long total) {
        // Example: 50 of 200 gives 5000/200 = 25; the division truncates.
        return (int)(progress * 100 / Math.max(1L, total));
    }

    @Override
    public boolean accept(File pathname) {
        // With no filter set, every file is accepted.
        if (filter != null)
            return filter.accept(pathname);
        else
            return true;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the return type
        // only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
