/*
 * Receives the target folder for a dictionary export, where null means nothing was chosen. Each
 * Long id in selected is resolved to its file through lookupServer and to its name through
 * dictionarySet, into two arrays that share the same index. An ExportDictionaryTask then runs on a
 * named thread.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.FileCallback;
import com.cyrezo.fora.core.util.ForaThread;

import java.io.File;
import java.util.ArrayList;

class ExportDictionaryChooser implements FileCallback
{
    final ArrayList selected;
    final MainController host;

    ExportDictionaryChooser(MainController host, ArrayList selected)
    {
        this.host = host;
        this.selected = selected;
    }

    @Override
    public void handle(File target)
    {
        if (target != null) {
            // This token becomes the stop token of the task's progress monitor.
            long token = host.nextRandomLong();
            File[] files = new File[selected.size()];
            String[] names = new String[selected.size()];
            for (int i = 0; i < files.length; i++) {
                files[i] = host.lookupServer.getFile(((Long) selected.get(i)).longValue());
                names[i] = host.dictionarySet.getNameForId(((Long) selected.get(i)).longValue());
            }
            // Thread name example: the export title followed by "/3 items" for three selections.
            ForaThread.startNamed(new ExportDictionaryTask(this, token, files, target, names), MainController.exportDictionaryTitle + "/" + selected.size() + " items");
        }
    }
}
