/*
 * Moves the loaded viewer document by offset pages, wrapping around at both ends, and saves the
 * new position. It then renders that page's text, with previous, options and next buttons, into
 * the Viewer box. A document with no pages produces a warning and a call to loadViewer, and with
 * no document loaded the Viewer box is closed.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

/**
 * Jumps the viewer by a specified page offset.
 */
class ViewerJumpTask implements Runnable
{
    final int offset;
    final MainController host;

    ViewerJumpTask(MainController host, int offset)
    {
        this.host = host;
        this.offset = offset;
    }

    @Override
    public void run()
    {
        if (host.viewerStats != null) {
            // This check guards the remainder operations below, which would throw
            // ArithmeticException for zero pages.
            if (host.viewerStats.totalPages != 0) {
                host.platform.close();
                host.scrollTo(0, 0);
                // Three steps keep the page in range for any offset. With 10 pages, page 2 and
                // offset -13 give -3 after the first step, then -1 after the second, then 9 after
                // adding 10 and taking the remainder.
                host.viewerStats.currentPage += offset % host.viewerStats.totalPages;
                host.viewerStats.currentPage += host.viewerStats.totalPages;
                host.viewerStats.currentPage %= host.viewerStats.totalPages;
                // The position is saved before the page file is read, so it persists even if
                // reading fails.
                ViewerStatistics.save(host.viewerStats, MainController.statsFile(host, false));
                // Page files are zero-based: index 3 reads Page-3.txt.
                File pageFile = new File(MainController.pagesDirectory(host, false), "Page-" + host.viewerStats.currentPage + ".txt");
                String content = FileUtils.readText(pageFile, StringUtils.CHARSET);
                // When the read fails, the warning text, with a one-based page number, also
                // becomes the displayed content.
                if (content == null) {
                    content = host.formatString("viewer_navigation_jump_failure", -1, new Object[] { Integer.valueOf(host.viewerStats.currentPage + 1) });
                    host.showWarning(content);
                }
                String contentId = "viewerContent";
                StringBuilder html = new StringBuilder();
                html.append("<div class=\"").append(MainController.getResultClass()).append("\">");
                html.append("<div id=\"viewerContent\">");
                // The title is escaped and then passed through the formatter, while the page text
                // is only escaped.
                html.append(host.getFormatter().formatText(HtmlUtil.escapeHtml(host.viewerStats.title))).append("<br><br>");
                html.append(HtmlUtil.escapeHtml(content));
                html.append("</div>").append("<br><br>");
                html.append("<center>");
                html.append("<button onclick=\"send('nav://viewer://previous');\">");
                html.append("&nbsp;&nbsp;").append("&larr;").append("&nbsp;&nbsp;");
                html.append("</button>");
                html.append("<button onclick=\"send('nav://viewer://options');\">");
                html.append(host.viewerStats.getProgressText());
                html.append("</button>");
                html.append("<button onclick=\"send('nav://viewer://next');\">");
                html.append("&nbsp;&nbsp;").append("&rarr;").append("&nbsp;&nbsp;");
                html.append("</button>");
                html.append("</center>");
                html.append("</div>");
                html.append("<br>");
                host.getOrCreateBox("Viewer").setText(html.toString());
                host.scrollToElement(contentId);
                // The status is one-based: index 9 of 10 pages shows 10/10.
                host.showInfo(host.viewerStats.currentPage + 1 + "/" + host.viewerStats.totalPages);
            } else {
                host.showWarning(host.getString("viewer_navigation_empty_content"));
                MainController.loadViewer(host, true, false, null);
            }
        } else {
            host.getOrCreateBox("Viewer").close();
        }
    }
}
