package com.cyrezo.fora;

import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.util.Codecs;

import java.io.File;
import java.util.Arrays;

class FileChooserRenderer implements Runnable {
    final MainController host;
    final FileChooser chooser;

    FileChooserRenderer(MainController host, FileChooser chooser) {
        this.host = host;
        this.chooser = chooser;
    }

    @Override
    public void run() {
        host.fileChooser = chooser;
        // This null call swaps the button labels and corrects the directory before any listing.
        host.fileChooser.onFilesLoaded((File[]) null /* files */);

        // Items are null at first open and after browseTo or goUp, and only then is the folder
        // listed again.
        if (host.fileChooser.getItems() == null) {
            File directory = host.fileChooser.getDirectory();
            File[] files = host.fileChooser.filter != null
                    ? directory.listFiles(host.fileChooser.filter)
                    : directory.listFiles();
            // This second call resets the page offset if it lies past the number of files listed.
            host.fileChooser.onFilesLoaded(files);

            if (files != null) {
                Arrays.sort(files, new FileComparator(this));

                String[] items = new String[files.length];
                for (int i = 0; i < items.length; i++) {
                    items[i] = files[i].getAbsolutePath();
                }

                // setItems also derives the item ids and the state id used below.
                host.fileChooser.setItems(items);
            } else {
                // A folder that cannot be listed leaves items null, so the view shows only the
                // footer.
                host.fileChooser.setItems(null);
            }
        }

        StringBuilder postUpdates = new StringBuilder();
        StringBuilder html = new StringBuilder();

        html.append("<div onselectstart=\"return false\">");

        final String[] items = host.fileChooser.getItems();

        if (items != null) {

            // Header
            html.append("<div id=\"multiple_chooser_header\">");

            // Chooser path
            html.append("<div>").append(HtmlUtil.escapeHtml(MainController.getDisplayPath(host.fileChooser.getDirectory()))).append("</div>");
            // Remembering the shown directory gives getDirectory a fallback for later opens.
            host.setLastDirectory(host.fileChooser.getDirectory());

            final int numItems = items.length;

            // Toolbar
            html.append("<table style=\"width: 100%;\" class=\"multiple_chooser_toolbar\">");
            html.append("<tr>");
            html.append("<td>");
            html.append("<div style=\"float: right;\">");

            html.append(host.fileChooser.buildToolbarHtml());

            // Paging
            if (numItems > host.fileChooser.pageSize) {
                //buttons:
                html.append("<button onclick=\"send('nav://" + (host.fileChooser.pageOffset > 0
                        ? "fileChooserPrevious"
                        : "") + "');\">");
                // The previous button carries fileChooserPrevious only when pageOffset is above 0;
                // otherwise its command is empty.
                html.append("&nbsp;&nbsp;" + "&larr;" + "&nbsp;&nbsp;");
                html.append("</button>");

                // The jump button shows page, count and range, e.g. offset 50, size 50 and 120
                // items read "2/3 (51-100/120)".
                html.append("<button onclick=\"send('nav://fileChooserJump"
                        + "');\">" + host.fileChooser.getPageNumber() + "/" + host.fileChooser.getPageCount() + " ("
                        + host.fileChooser.getPageInfo() + ")" + "</button>");

                // Next carries fileChooserNext only while another page follows. At offset 100, 100
                // + 50 is not below 120, so the last page's button is empty.
                html.append("<button onclick=\"send('nav://" + ((host.fileChooser.pageOffset + host.fileChooser.pageSize
                        < numItems) ? "fileChooserNext"
                        : "") + "');\">");
                html.append("&nbsp;&nbsp;" + "&rarr;" + "&nbsp;&nbsp;");
                html.append("</button>");
            }

            // New folder
            if (host.fileChooser.allowNewFolder) {
                html.append("<button onclick=\"send('nav://fileChooserNewFolder"
                        + "');\">" + HtmlUtil.escapeHtml(host.getString("multiple_chooser_new_folder"))
                        + "</button>");
            }

            html.append("</div>");
            html.append("</td>");
            html.append("</tr>");
            html.append("</table>");

            html.append("</div>");

            // List
            html.append("<div id=\"multiple_chooser_items\" class=\"multiple_chooser_items\">");

            // updir
            html.append(host.chooserItemHtml("fm_updir.svg",
                    host.getString("multiple_chooser_parent_folder"),
                    "send('nav://fileChooserUpDir');", null /* id */));

            // The parent-folder row always appears, and an empty folder adds a no-files notice
            // under it.
            if (numItems != 0) {

                // The last page may be short: offset 100, size 50 and 120 items give 20 rows.
                int visibleItems = Math.min(host.fileChooser.pageSize, numItems - host.fileChooser.pageOffset);

                for (int i = 0; i < visibleItems; i++) {
                    final File file = new File(host.fileChooser.items[host.fileChooser.pageOffset + i]);
                    final String tag = Codecs.base64Encode(file.getAbsolutePath());
                    final String icon = file.isDirectory() ? "fm_folder.svg" : "fm_file.svg";
                    // Only files when selectFiles is set, and folders when selectFolders is set,
                    // get an item id. Other rows carry no id and cannot be selected.
                    final String id = (file.isFile() && host.fileChooser.selectFiles)
                            || (file.isDirectory() && host.fileChooser.selectFolders)
                            ? host.fileChooser.itemIds[host.fileChooser.pageOffset + i] : null;
                    // Clicking a folder browses into it, with its path encoded by
                    // Codecs.base64Encode in the command. Clicking a file toggles its selection.
                    final String action = file.isDirectory() ? "send('nav://fileChooserBrowse"
                            + tag + "')"
                            : "toggleMultipleChooserItem('" + id + "')";

                    html.append(host.chooserItemHtml(icon, file.getName(), action, id));
                    postUpdates.append("setParentWidth('" + id + "');" + "\n");
                }
            } else {
                html.append("<div class=\"multiple_chooser_no_items\">"
                        + HtmlUtil.escapeHtml(host.getString("multiple_chooser_no_files"))
                        + "</div>");
            }

            html.append("</div>");
        } else {
            // With no items, the last directory is cleared.
            host.setLastDirectory(null);
        }

        // Footer
        html.append("<div id=\"multiple_chooser_footer\">");
        html.append("<center>");

        html.append("<div style=\"margin: 10px;\">");
        html.append("<button onclick=\"send('nav://fileChooserCancel');\">"
                + HtmlUtil.escapeHtml(host.fileChooser.cancelLabel) + "</button>");
        // The select command carries the chosen ids that the page script appends.
        html.append("<button onclick=\"send('nav://fileChooserSelected"
                + "' + getMultipleChooserChosenIds());\">"
                + HtmlUtil.escapeHtml(host.fileChooser.okLabel) + "</button>");
        html.append("</div>");

        html.append("</center>");
        html.append("</div>");

        html.append("</div>");

        host.showMessage(host.fileChooser.chooserId, html.toString(), null, "Chooser", "hideFiler");
        // Width scripts run only after showMessage, because they refer to row ids in the shown
        // markup.
        host.runScript(postUpdates.toString());
        host.runScript("onMultipleChooserPageLoad();");
    }

}
