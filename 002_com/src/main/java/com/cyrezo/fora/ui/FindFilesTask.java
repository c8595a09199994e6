/*
 * Presents the result of a file search. With no paths it shows a no-results dialog. Otherwise it
 * writes two temporary text lists, one of every found path and one of their distinct folders. It
 * then shows an HTML message whose buttons and rows call send() with an action name followed by an
 * encoded argument. The limit flag only changes the count shown in the title.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.Action;
import com.cyrezo.fora.MainController;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.core.util.FlagHolder;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.text2.TextUtils;
import com.cyrezo.fora.util.CommonUtils;
import java.io.File;
import java.util.ArrayList;

class FindFilesTask implements Runnable {

    final ArrayList paths;
    final FlagHolder limitCheck;
    final FindTask owner;

    FindFilesTask(final FindTask parent, final ArrayList taskPaths, final FlagHolder limit) {
        owner = parent;
        paths = taskPaths;
        limitCheck = limit;
    }

    @Override
    public void run() {
        if (paths.size() == 0) {
            owner.parent.host.coreApp.showMessageDialog((Action) null, owner.parent.host.getString("desktop_find_files_title"), MainController.noResults);
        } else {
            try {
                StringBuilder folders = new StringBuilder();
                StringBuilder complete = new StringBuilder();
                ArrayList history = new ArrayList();
                // Every path is added to the full list. The folder list gets a path's parent if it
                // is a file and the path itself otherwise, each only once and in first-seen order.
                // For example, /a/x.txt, /a/y.txt and /b give the folders /a and /b.
                for (Object value : paths) {
                    String path = (String) value;
                    complete.append(path).append("\r\n");
                    File file = new File(path);
                    if (file.isFile()) {
                        file = file.getParentFile();
                    }
                    path = file.getAbsolutePath();
                    if (!history.contains(path)) {
                        history.add(path);
                        folders.append(path).append("\r\n");
                    }
                }

                // Both lists use CRLF line endings and go to new temp files, which the two view
                // buttons later open with openFile.
                File folderList = File.createTempFile("Find-FoldersOnly-", ".txt");
                FileUtils.writeText(folders.toString(), folderList);

                File fullList = File.createTempFile("Find-AllFiles-", ".txt");
                FileUtils.writeText(complete.toString(), fullList);

                // Each folder is encoded on its own, and the results are joined with commas into
                // the single argument for openAllFolders.
                String[] list = new String[history.size()];
                for (int i = 0; i < history.size(); i++) {
                    list[i] = StringUtils.encode((String) history.get(i));
                }
                String allFoldersArgument = TextUtils.join(list, ",");

                // When the search hit its limit, the title shows 1000+ in place of the real count;
                // otherwise, 37 found paths put 37 after the title text.
                String title = owner.parent.host.getString("desktop_find_files_results_title") + " " + (limitCheck.getFlag() ? "1000+" : paths.size());
                StringBuilder message = new StringBuilder();
                message.append("<div style='text-align: center;'>");
                // The action name and the encoded argument are joined with no separator, and the
                // button labels are HTML-escaped.
                message.append("<button onclick='send(\"openAllFolders").append(allFoldersArgument).append("\");'>").append(HtmlUtil.escapeHtml(owner.parent.host.getString("desktop_find_files_results_open_all_folders"))).append("</button>");
                message.append("<button onclick='send(\"openFile").append(StringUtils.encode(folderList.getAbsolutePath())).append("\");'>").append(HtmlUtil.escapeHtml(owner.parent.host.getString("desktop_find_files_results_view_folders"))).append("</button>");
                message.append("<button onclick='send(\"openFile").append(StringUtils.encode(fullList.getAbsolutePath())).append("\");'>").append(HtmlUtil.escapeHtml(owner.parent.host.getString("desktop_find_files_results_view_all"))).append("</button>");
                message.append("</div>");

                // Adds one clickable row for each found path, in search order and without removing
                // duplicates. The row sends openFolder with the encoded path, while the visible
                // text is the HTML-escaped path.
                for (Object value : paths) {
                    String handlerText = StringUtils.encode((String) value);
                    message.append("<div class='multiple_chooser_item ").append(MainController.getBorderClass(false)).append("'");
                    message.append(" onclick='send(\"openFolder").append(handlerText).append("\");'");
                    message.append(">");
                    message.append("<span>").append(HtmlUtil.escapeHtml((String) value)).append("</span>");
                    message.append("</div>");
                }
                owner.parent.host.coreApp.showMessage(title, message.toString(), HtmlUtil.escapeHtml(MainController.okText), "Message", "hideMessage");
            } catch (Exception e) {
                // If writing a temp file or building the message throws, the exception is logged
                // and no results message is shown.
                CommonUtils.logException(e);
            }
        }
    }
}
