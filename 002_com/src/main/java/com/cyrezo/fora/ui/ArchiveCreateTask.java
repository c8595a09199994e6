/*
 * Packs a folder into a bzip2-compressed tar archive by running the external tar command and
 * waiting for it to exit. While tar runs, a separately started ProcessAbortWatcher polls the same
 * ProgressMonitor and destroys the process on abort; the shared WaitableValue tells that watcher
 * when to stop. The outcome is stored in the monitor and then handed via postLater to
 * ArchiveCreateResult, which reports it and cleans up on failure.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.core.util.FlagHolder;
import com.cyrezo.fora.core.util.ForaThread;
import com.cyrezo.fora.core.util.WaitableValue;
import com.cyrezo.fora.util.OperatingSystem;
import java.io.File;

class ArchiveCreateTask implements Runnable {

    final File source;
    final ProgressMonitor monitor;
    final FXAppHost host;

    ArchiveCreateTask(final FXAppHost parent, final File folder, final ProgressMonitor progress) {
        host = parent;
        source = folder;
        monitor = progress;
    }

    @Override
    public void run() {
        FlagHolder success = new FlagHolder();
        WaitableValue waitable = new WaitableValue();
        File target = FileUtils.appendSuffix(source, ".tar.bz2");
        try {
            monitor.onStart();
            monitor.onMessage(host.formatString("archive_create_creating", -1, target.getName()));
            // On macOS, tar gets --disable-copyfile so no '._' metadata files end up in the archive.
            String[] args;
            if (OperatingSystem.isMac()) {
                args = new String[]{"tar", "--disable-copyfile", "-cjf", target.getAbsolutePath(), source.getName()};
            } else {
                args = new String[]{"tar", "-cjf", target.getAbsolutePath(), source.getName()};
            }
            // tar runs with the source's parent as its working directory and only the folder name
            // as its argument, so entries are stored relative to that parent, for example
            // photos/a.jpg rather than a full path.
            Process process = Runtime.getRuntime().exec(args, null, source.getParentFile());
            ProcessAbortWatcher watcher = new ProcessAbortWatcher(this, waitable, process);
            ForaThread.startNamed(watcher, "Unix/tar: AbortWatcher");
            // Only an exit code of 0 counts as success; any other code, including one from a
            // process the watcher destroyed, leaves the flag false.
            success.setFlag(process.waitFor() == 0);
        } catch (Exception ignored) {
        }

        // Reached on every path, including after an exception such as tar failing to start, so the
        // watcher loop, which checks isPending, is told the work is over.
        waitable.setDone(true);
        monitor.setResult(success.getFlag());
        // The target file travels with the result so that ArchiveCreateResult can delete it when
        // the flag is false.
        host.postLater(new ArchiveCreateResult(this, success, target));
    }
}
