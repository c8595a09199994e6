/*
 * Waits for one incoming connection on port 53132 and writes the received dictionary folders under
 * dir, then posts a ReceiveCompletion to the UI thread. The stream starts with a folder count.
 * Each folder then sends its name, its total size, and a run of entries ended by "/". A name that
 * already exists under dir gets a unique sibling name, and every target path is checked to stay
 * inside dir. The files list, counters and name lists filled here are read later by
 * ReceiveClassifier and ReceiveReport.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.NetUtils;
import com.cyrezo.fora.cache.SocketResult;
import org.apache.commons.compress.utils.BoundedInputStream;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

class ReceiveWorker implements Runnable {
  /**
   * Top-level folders created by this receive, in arrival order, including ones that were renamed.
   */
  ArrayList files;
  private int fileCount;
  final MainController host;
  final String peerName;
  final File dir;
  private ProgressMonitor progress;
  private DataInputStream input;
  long bytesReceived;
  long startTime;
  int receivedCount;
  ArrayList duplicates;
  ArrayList invalid;
  ReceiveWorker(final MainController host, final String peerName, final File dir) {
    this.host = host;
    this.peerName = peerName;
    this.dir = dir;
    this.files = new ArrayList();
    this.fileCount = 0;
    this.progress = null;
    this.input = null;
    bytesReceived = 0;
    startTime = System.currentTimeMillis();
    receivedCount = 0;
    duplicates = new ArrayList();
    invalid = new ArrayList();
  }
  @Override
  public void run() {
    Throwable error = null;
    File file = null;
    try {
      // The random id ties this progress monitor to the host's progress display.
      long requestId = host.nextRandomLong();
      progress = new ReceiveProgress(this, requestId);
      host.platform.setBusy(true);
      host.runWithProgress(requestId, progress);
      host.showProgress(host.formatString("connection_awaiting", -1, new Object[]{peerName}), -1);
      // Waits up to 300000 ms (five minutes). When no input stream comes back, socket.error
      // becomes the reported error.
      SocketResult socket = NetUtils.acceptSocket(53132, 300000L, progress);
      if (socket.input != null) {
        input = new DataInputStream(socket.input);
        fileCount = input.readInt();
        for (int i=0; i<fileCount; i++) {
          host.showProgress(
            host.formatString("connection_receiving", -1,
              new Object[]{Integer.valueOf(files.size() + 1), Integer.valueOf(fileCount)}), -1);
          String fileName = input.readUTF();
          // Rejects a folder name that would resolve outside dir before anything is created for
          // it.
          checkInside(dir, new File(dir, fileName));
          // If "dict" already exists, the name from uniqueSiblingName replaces "dict" for every
          // entry of this folder.
          String renameName =
            new File(dir, fileName).exists() ?
              FileUtils.uniqueSiblingName(new File(dir, fileName)).getName() :
              null;
          file = new File(dir, renameName != null? renameName : fileName);
          // The folder is recorded before its contents arrive, so a later cleanup or
          // classification can find it.
          files.add(file);
          long currentTotal = input.readLong();
          bytesReceived += currentTotal;
          progress.setTotal(currentTotal);
          String thisPath;
          // Entries follow until "/"; entries ending in "/" are directories
          while ((thisPath = input.readUTF()) != null && !"/".equals(thisPath)) {
            // The leading "/" is dropped, so "/dict/a.idx" splits into ["dict","a.idx"]. The first
            // component is the folder name.
            thisPath = thisPath.substring("/".length());
            String[] pathComps = thisPath.split("/");
            if (thisPath.endsWith("/")) {
              if (renameName != null)
                pathComps[0] = renameName;
              FileUtils.mkdirs(checkInside(dir, FileUtils.resolvePath(dir, pathComps)));
            } else {
              // A single-component file entry such as "/x" is not under the folder, so it keeps
              // its own name.
              if (renameName != null && pathComps.length > 1)
                pathComps[0] = renameName;
              File target = checkInside(dir, FileUtils.resolvePath(dir, pathComps));
              FileUtils.mkdirsForParent(target);
              long fileSize = input.readLong();
              // Each file is preceded by its length. The bounded stream stops the copy there,
              // leaving the next entry's header unread in input.
              IoUtils.copy(new BoundedInputStream(input, fileSize),
                           new FileOutputStream(target),
                           2,
                           progress,
                           Long.MAX_VALUE,
                           -1);
            }
          }
          // Clearing file marks this folder as finished, so a later failure deletes only the
          // folder in progress.
          file = null;
        }
      } else {
        error = socket.error;
      }
    } catch (Exception e) {
      CommonUtils.logException(e);
      error = e;
    } finally {
      IoUtils.closeQuietly(input);
    }
    // Only the unfinished folder is deleted; folders finished earlier stay on disk and in files.
    if (error != null && file != null) {
      FileUtils.deleteRecursively(file);
    }
    // Progress and busy state are cleared on every path before the completion is posted.
    host.hideProgress();
    host.platform.setBusy(false);
    host.runOnUi(new ReceiveCompletion(this, error));
  }

  /**
   * Canonical paths resolve ".." and links, and the added separator stops a sibling folder that
   * shares dir's prefix from passing. f is returned for inline use.
   */
  private static File checkInside(File base, File f) throws IOException {
    String basePath = base.getCanonicalPath();
    if (!basePath.endsWith(File.separator))
      basePath += File.separator;
    if (!f.getCanonicalPath().startsWith(basePath))
      throw new IOException("Invalid path: " + f.getPath());
    return f;
  }
}
