/*
 * Downloads a URL into the Downloads folder on the calling thread while showing busy and progress
 * state. It then hands the file to MainController.addFiles with a task that deletes the downloaded
 * file. The file name comes from the URL's last path segment. Progress and busy state are always
 * cleared before any result is shown.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.NetUtils;
import com.cyrezo.fora.core.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

class UrlDownloadTask implements Runnable {
  final MainController owner;
  final String url;

  UrlDownloadTask(MainController owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  @Override public void run() {
    String name = null;
    try {
      // The last segment is URL-decoded and trimmed. new File(name).getName() then keeps only the
      // final part if the decoded text contains a path separator.
      name = StringUtils.urlDecode(
          url.substring(url.lastIndexOf("/") + 1)).trim();
      name = new File(name).getName().trim();
    } catch (Exception e) {
      CommonUtils.logException(e);
    }
    // An empty name, for example from a URL ending in a slash, and the names . and .. are rejected
    // before any download starts.
    if (name == null || name.length() == 0 || name.equals(".")
        || name.equals("..")) {
      owner.showInfo(owner.getString("invalid_pattern"));
      return;
    }
    // The name is used inside the Downloads folder that CommonUtils.getFile returns.
    File destination = new File(CommonUtils.getFile("Downloads"), name);
    final ProgressMonitor monitor = new ProgressMonitor();
    owner.platform.setBusy(true);
    owner.runProgress(monitor);
    owner.showProgress(owner.getString("url_fetcher_downloading"), -1);
    // downloadToFile blocks until the transfer ends, reporting through the monitor that
    // runProgress has attached to the display.
    if (NetUtils.downloadToFile(url, destination, monitor)) {
      owner.hideProgress();
      owner.platform.setBusy(false);
      // The entry's Name property is the file name without its extension. The rest starts from
      // LookupServer's default properties.
      PropertyList properties = LookupServer.createDefaultProps();
      properties.putString("Name", FileUtils.stripExtension(name));
      FileRequest request = new FileRequest(properties, null);
      // The DeleteDownloadedFileTask goes to addFiles together with the one-file list and its
      // single FileRequest.
      MainController.addFiles(owner, new ArrayList<File>(Collections.singletonList(
          destination)), new FileRequest[] { request },
          new DeleteDownloadedFileTask(this, destination));
    } else {
      owner.hideProgress();
      owner.platform.setBusy(false);
      // A user abort shows the aborted text, and any other failure names the URL in the failure
      // message.
      owner.showMessageDialog(null, MainController.operationFailureTitle,
          monitor.isAborted() ? owner.getString(
          "aborted_by_user") : owner.formatString(
          "url_fetcher_failure", -1, url));
    }
  }
}
