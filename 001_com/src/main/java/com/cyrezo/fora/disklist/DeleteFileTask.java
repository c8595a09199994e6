/*
 * Deletes the file, recursively if it is a directory, while holding DiskList.lock so no other
 * disk-list task reads or rewrites it meanwhile, then runs the callback under the same lock.
 */
package com.cyrezo.fora.disklist;

import com.cyrezo.fora.files.FileUtils;

import java.io.File;

class DeleteFileTask implements Runnable {
    final File file;
    final Runnable callback;
    
    DeleteFileTask(File file, Runnable callback) {
        this.file = file;
        this.callback = callback;
    }
    
    @Override
    public void run() {    
        synchronized(DiskList.lock) {
        
            FileUtils.deleteRecursively(file);
            
            if (callback != null) {
                callback.run();
            }
        }
    }
}
