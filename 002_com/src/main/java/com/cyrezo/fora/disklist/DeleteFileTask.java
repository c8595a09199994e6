/*
 * Removes a list file through FileUtils.deleteRecursively while holding the shared DiskList lock,
 * so no other locked task reads or rewrites it at the same time. The optional callback then runs,
 * still inside the lock.
 */
package com.cyrezo.fora.disklist;

import static com.cyrezo.fora.disklist.DiskList.lock;

import com.cyrezo.fora.util.cache.FileUtils;

import java.io.File;

final class DeleteFileTask implements Runnable {

    final File file;
    final Runnable callback;

    DeleteFileTask(File file, Runnable callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override public void run() {
        synchronized (lock) {
            FileUtils.deleteRecursively(file);
            if (callback != null)
                callback.run();
        }
    }
}
