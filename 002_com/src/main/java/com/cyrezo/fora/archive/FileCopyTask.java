/*
 * Copies source to target with FileUtils.copyFile; compute returns true once copyFile returns
 * without throwing and has no false result of its own.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.util.core.task.BooleanTask;
import java.io.File;

class FileCopyTask extends BooleanTask
{
    final File source;
    final File target;
    final ZipFormat owner;

    FileCopyTask(ZipFormat owner, File source, File target)
    {
        this.owner = owner;
        this.source = source;
        this.target = target;
    }

    @Override
    public Object compute()
    {
        FileUtils.copyFile(source, target);
        return true;
    }
}
