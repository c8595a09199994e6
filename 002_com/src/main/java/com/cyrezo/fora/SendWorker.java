/*
 * Connects to the remote host on port 53132 and streams the selected dictionaries in the layout
 * ReceiveWorker reads. That layout is a count, then for each dictionary its folder name, its size,
 * the entries written by host.sendFile, and a closing "/". Progress is measured against the summed
 * sizes. SendCompletion reports the outcome on the UI thread.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.NetUtils;
import com.cyrezo.fora.cache.SocketResult;

import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;

class SendWorker implements Runnable {
  private ArrayList ids;
  private ProgressMonitor progress;
  private DataOutputStream output;
  int sentCount;
  long bytesSent;
  long startTime;
  final DictionaryInputHandler parent;
  final File folder;
  SendWorker(final DictionaryInputHandler parent, final File folder) {
    this.parent = parent;
    this.folder = folder;
    this.ids = null;
    this.progress = null;
    this.output = null;
    sentCount = 0;
    bytesSent = 0;
    startTime = System.currentTimeMillis();
  }
  @Override
  public void run() {
    Throwable error = null;
    // The ids are read from the handler only when the thread starts.
    ids = parent.selectedIds;
    long requestId = parent.host.nextRandomLong();
    progress = new SendProgress(this, requestId);
    // Busy state and progress are set before the try and cleared after it on every path.
    parent.host.platform.setBusy(true);
    parent.host.runWithProgress(requestId, progress);
    try {
      parent.host.showProgress(parent.host.getString("connection_connecting"), -1);
      // Connecting waits up to 60000 ms. A missing output stream makes socket.error the result.
      SocketResult socket = NetUtils.connect(
        parent.host.getRemoteHost(),
        53132, 60000L, progress);
      if (socket.output != null) {
        output = new DataOutputStream(socket.output);
        output.writeInt(ids.size());
        long currentTotal = 0;
        for (Long id : (ArrayList<Long>)ids)
          currentTotal += Math.max(1, FileUtils.computeSize(parent.host.lookupServer.getFile(id.longValue())));
        progress.setTotal(currentTotal);
        for (int i=0; i<ids.size(); i++) {
          File file = parent.host.lookupServer.getFile(((Long) ids.get(i)).longValue());
          // The size is computed the same way as in the total, so the headers and the progress
          // total agree.
          long fileSize = Math.max(1, FileUtils.computeSize(file));
          parent.host.showProgress(
            parent.host.formatString("connection_sending", -1,
            new Object[]{Integer.valueOf(i+1), Integer.valueOf(ids.size())}), -1);
          output.writeUTF(file.getName());
          // The receiver adds this declared size to its byte count and uses it as its progress
          // total.
          output.writeLong(fileSize);
          parent.host.sendFile(folder, file, output, FileUtils.DIRECTORY_FILTER, progress);
          // "/" marks the end of one dictionary's entries
          output.writeUTF("/");
          bytesSent += fileSize;
          // The folder is counted only after its end marker is written; an exception partway
          // leaves it uncounted.
          sentCount++;
        }
      } else {
        error = socket.error;
      }
    } catch (Throwable e) {
      CommonUtils.logException(e);
      error = e;
    } finally {
      IoUtils.closeQuietly(output);
    }
    parent.host.hideProgress();
    parent.host.platform.setBusy(false);
    parent.host.runOnUi(new SendCompletion(this, error));
  }
}
