/*
 * Runs importAll for the given items on a background thread while the host is marked busy. If a
 * cancel token is still set afterwards, it posts a cancel to the lookup server and blocks until
 * the ImportProgress it passes reports finished. Import state is then cleared and busy is reset.
 * Any exception from importAll is logged and shown later through ImportErrorNotifier.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.util.WaitableValue;

import java.util.ArrayList;

/**
 * Runnable task that imports files to the dictionary store.
 */
class ImportDictionaryTask implements Runnable
{
    final ArrayList items;
    final FileRequest[] targets;
    final Runnable onDone;
    final MainController host;

    ImportDictionaryTask(MainController host, ArrayList items, FileRequest[] targets, Runnable onDone)
    {
        this.host = host;
        this.items = items;
        this.targets = targets;
        this.onDone = onDone;
    }

    @Override
    public void run()
    {
        Throwable catched = null;
        host.platform.setBusy(true);
        try {
            // With no targets, an array of nulls sized to items is passed, one slot per item.
            MainController.importAll(host, items, new ArrayList(), targets != null ? targets : new FileRequest[items.size()], onDone);
        } catch (com.cyrezo.fora.core.InterruptedException e) {
            CommonUtils.logException(e);
            catched = e;
        } catch (Throwable e) {
            CommonUtils.logException(e);
            catched = e;
        }
        // -1 means no token is set. The token is reset to -1 before the wait, and awaitValue
        // returns once ImportProgress.onFinished sets done.
        if (host.cancelToken.get() != -1L) {
            WaitableValue done = new WaitableValue();
            ImportProgress importProgress = new ImportProgress(this, done);
            host.lookupServer.postCancel(host.cancelToken.get(), importProgress);
            host.cancelToken.set(-1L);
            done.awaitValue();
        }
        host.clearImportState();
        host.platform.setBusy(false);
        if (catched != null) {
            host.runOnUi(new ImportErrorNotifier(this, catched));
        }
    }
}
