/*
 * Installs the given chooser on the host and renders it as an HTML page. If the chooser has no
 * items, it first lists and sorts the chooser's directory. The page has a toolbar with paging and
 * new-folder buttons, a parent-folder row, one row per item on the current page, and OK and Cancel
 * buttons. A separate script buffer collects one setParentWidth call per shown row. These calls
 * run after the page is shown, followed by onMultipleChooserPageLoad.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.core.util.StringUtils;
import sort.arrays.ArraySorter;

import java.io.File;

class FileChooserPageBuilder implements Runnable {
  final MainController host;
  final FileChooser task;
  FileChooserPageBuilder(final MainController host, final FileChooser task) {
    this.host = host;
    this.task = task;
  }

  @Override
  public void run() {
    host.fileChooser = task;
    // The files are cleared first; the directory is listed again only when the chooser holds no
    // items.
    host.fileChooser.setFiles((File[])null);
      if (host.fileChooser.getItems() == null) {
        File f = host.fileChooser.getDirectory();
        // With no filter, every entry is listed. listFiles returns null when the directory cannot
        // be read, and that leads to null items below.
        File[] files = host.fileChooser.fileFilter == null?
          f.listFiles() : f.listFiles(host.fileChooser.fileFilter);
        host.fileChooser.setFiles(files);
        if (files != null) {
          // Items take their paths from the sorted array, so the visible order is the comparator's
          // order.
          ArraySorter.sort(files, new FileNameComparator(this));
          String[] fileNames = new String[files.length];
          for (int i = 0; i < fileNames.length; i++)
            fileNames[i] = files[i].getAbsolutePath();
          host.fileChooser.setItems(fileNames);
        } else host.fileChooser.setItems((String[])null);
      }
    StringBuilder js = new StringBuilder();
    StringBuilder hb = new StringBuilder();
    hb.append("<div onselectstart=\"return false\">");
      hb.append("<div>").append(HtmlUtil.escapeHtml(MainController.directoryLabel(host.fileChooser.getDirectory()))).append("</div>");
    String[] fileNames = host.fileChooser.getItems();
      // Null items skip the toolbar and rows and reset the item state in the else branch.
      if (fileNames != null) {
        host.refreshDirectory(host.fileChooser.getDirectory());
        int count = fileNames.length;
        hb.append("<table style=\"width: 100%;\" class=\"multiple_chooser_toolbar\">");
        hb.append("<tr>");
        hb.append("<td>");
        hb.append("<div style=\"float: right;\">");
        hb.append(host.fileChooser.buildToolbarHtml());
        // Paging buttons appear only when the items exceed one page. For example, 45 items with
        // pageSize 20 show them, but 20 items do not.
        if (count > host.fileChooser.pageSize) {
          // On the first page this button sends an empty nav target instead of
          // fileChooserPrevious.
          hb.append("<button class=\"multiple_chooser_button\" ")
            .append("onclick=\"send('nav://")
            .append(host.fileChooser.pageOffset > 0? "fileChooserPrevious" : "")
            .append("');\">");
          hb.append("&nbsp;&nbsp;").append("&larr;").append("&nbsp;&nbsp;");
          hb.append("</button>");
          hb.append("<button class=\"multiple_chooser_button\" ")
            .append("onclick=\"send('nav://")
            .append("fileChooserJump")
            .append("');\">")
            .append(host.fileChooser.getCurrentPage()).append("/").append(host.fileChooser.getPageCount())
            .append(" (").append(host.fileChooser.getPageRangeText()).append(")")
            .append("</button>");
          // On the last page, where offset plus pageSize reaches count, this button sends an empty
          // nav target instead of fileChooserNext.
          hb.append("<button class=\"multiple_chooser_button\" ")
            .append("onclick=\"send('nav://")
            .append(host.fileChooser.pageOffset + host.fileChooser.pageSize < count? "fileChooserNext" : "")
            .append("');\">");
          hb.append("&nbsp;&nbsp;").append("&rarr;").append("&nbsp;&nbsp;");
          hb.append("</button>");
        }
        if (host.fileChooser.newFolderAllowed) {
          hb.append("<button class=\"multiple_chooser_button\" ")
          .append("onclick=\"send('nav://fileChooserNewFolder');\">")
          .append(HtmlUtil.escapeHtml(host.getString("multiple_chooser_new_folder")))
          .append("</button>");
        }
        hb.append("</div>");
        hb.append("</td>");
        hb.append("</tr>");
        hb.append("</table>");
        hb.append(host.buildItemHtml("fm_updir.png", host.getString("multiple_chooser_parent_folder"),
          "send('nav://fileChooserUpDir');", "", null));
        if (count != 0) {
          // Rows shown are the page size or what remains after the offset. For example, 45 items
          // at offset 40 with pageSize 20 gives 5 rows.
          count = Math.min(host.fileChooser.pageSize, count - host.fileChooser.pageOffset);
          for (int i=0; i<count; i++) {
            File file = new File(host.fileChooser.items[host.fileChooser.pageOffset + i]);
            String fileName = StringUtils.encode(file.getAbsolutePath());
            String icon = file.isDirectory()? "fm_folder.png" : "fm_file.png";
            // A row gets an id, read from ids at the same index as items, only if its kind is
            // selectable. Otherwise the id stays null.
            String id = ((file.isFile() && host.fileChooser.filesSelectable) ||
              (file.isDirectory() && host.fileChooser.directoriesSelectable))?
              host.fileChooser.ids[host.fileChooser.pageOffset + i] : null;
            // Clicking a directory browses to it by appending its encoded absolute path to
            // fileChooserBrowse. Clicking a file toggles its selection by id.
            final String clickAction =
              file.isDirectory()?
              "send('nav://" + "fileChooserBrowse" + fileName + "')" :
              "toggleMultipleChooserItem('" + id + "')";
            // Only files that have an id get a submit action. Directories and unselectable files
            // get an empty string.
            final String selectAction =
              (file.isFile() && id != null)?
              "submitMultipleChooser('" + "fileChooserSelected" + "','" + id + "')" : "";
            hb.append(host.buildItemHtml(icon, file.getName(),
              clickAction, selectAction, id));
            // Each shown row queues a setParentWidth call, which runs only once the page is on
            // screen.
            js.append("setParentWidth('").append(id).append("');").append("\n");
          }
        } else {
          hb.append("<div class=\"multiple_chooser_no_items\">")
            .append(HtmlUtil.escapeHtml(host.getString("multiple_chooser_no_files"))).append("</div>");
        }
      } else {
        // With no items, only the directory label and the OK and Cancel buttons are rendered.
        host.setItemsState((String)null);
      }
    hb.append("<center>");
    hb.append("<div style=\"margin: 10px;\">");
    // OK sends fileChooserSelected followed by whatever the page script's
    // getMultipleChooserChosenIds returns.
    hb.append("<button onclick=\"send('nav://")
      .append("fileChooserSelected")
      .append("' + getMultipleChooserChosenIds());\">")
      .append(HtmlUtil.escapeHtml(host.fileChooser.okLabel))
      .append("</button>");
    hb.append("<button onclick=\"send('nav://")
      .append("fileChooserCancel")
      .append("');\">")
      .append(HtmlUtil.escapeHtml(host.fileChooser.cancelLabel))
      .append("</button>");
    hb.append("</div>");
    hb.append("</center>");
    hb.append("</div>");
    host.showPage(host.fileChooser.title,
      hb.toString(),
      null, "Chooser", "hideFiler");
    // The scripts run after showPage, so the rows they name already exist.
    host.runScript(js.toString());
    host.runScript("onMultipleChooserPageLoad();");
  }
}
