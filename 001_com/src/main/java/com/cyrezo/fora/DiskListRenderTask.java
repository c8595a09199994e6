package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.disklist.Entry;
import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.util.Codecs;

/**
 * DiskListRenderTask - Renders the disk list to HTML
 *
 * <p>This task builds the complete HTML representation of the disk list:
 * <ol>
 *   <li>Header with title and, for search results, the query and count</li>
 *   <li>Each entry with a delete control, its text as a link and its time</li>
 *   <li>Day dividers for new dates</li>
 *   <li>Navigation buttons (prev/next) with page information, or a done
 *       button for search results</li>
 * </ol>
 *
 * <p>Day dividers:</p>
 * <p>The dividers array indicates where day changes occur.
 * When index >= dividers[dayIndex], a new divider is rendered.</p>
 *
 * <p>An empty list clears the panel and shows a message instead.</p>
 *
 * @see com.cyrezo.fora.disklist.DiskList
 * @see com.cyrezo.fora.disklist.Entry
 */
class DiskListRenderTask implements Runnable {
    /** Main controller instance. */
    final MainController owner;
    /** Array of disk list entries to render. */
    final Entry[] entries;
    /** Title for the list (null for paged view). */
    final String title;
    /** Array of day divider indices. */
    final int[] dividers;

    DiskListRenderTask(MainController owner, Entry[] entries, String title, int[] dividers) {
        this.owner = owner;
        this.entries = entries;
        this.title = title;
        this.dividers = dividers;
    }

    @Override
    public void run() {
        // An empty array clears the panel and shows a toast: the no-more-items text for the paged
        // view, or the no-results text for a search.
        if (entries.length != 0) {
            StringBuilder html = new StringBuilder();
            // Position in dividers. It only moves forward, so the divider indexes must be
            // ascending.
            int dividerIdx = 0;
            // Opens the wrapper with the result class. The header then shows the title, and for a
            // search also the query and entry count, e.g. "Title: cat (3)". The header text is
            // escaped before rendering.
            html.append("<div class=\"")
                 .append(MainController.getResultClass())
                 .append("\">");
            // Header
            html.append("<div><b>")
                 .append(owner.getFormatter().formatText(HtmlUtil.escapeHtml(
                            owner.getHistoryTitle() +
                            (title != null ?
                                    ": " + title + " (" + entries.length + ")" :
                                    "")
                    )))
                 .append("</b></div><br>");
            // Entries
            for (int index = 0; index < entries.length; ++index) {
                Entry entry = entries[index];
                // At most one divider per entry. An entry opens a new day once its index reaches
                // the next divider value, e.g. dividers {0, 4} put dividers before entries 0 and
                // 4. The divider date comes from that entry's timestamp.
                if (dividerIdx < dividers.length && index >= dividers[dividerIdx]) {
                    dividerIdx++;
                    html.append("<div class=\"day_divider\">")
                         .append("<big style=\"vertical-align: top;\">")
                         .append("▼")
                         .append("</big> ")
                         .append(CommonUtils.formatDate(entry.timestamp))
                         .append("</div>");
                }
                html.append("<div>");
                // The delete control identifies the entry only by its timestamp.
                html.append("<span class=\"mouse_friendly\" onclick=\"send('nav://dlist://delete,")
                     .append(entry.timestamp)
                     .append("');\">")
                     .append("⊗")
                     .append("</span>&nbsp;&nbsp;");
                // The href is a random number and the click handler returns false, so the link
                // itself does not navigate. The text reaches fora_click Base64-encoded, which
                // keeps quotes from breaking the attribute.
                html.append("<a href=\"#")
                     .append(owner.random.nextInt(Integer.MAX_VALUE))
                     .append("\" onclick=\"fora_click(event,'")
                     .append(Codecs.base64Encode(entry.text))
                     .append("'); return false;\">");
                // The shown text is HTML-escaped separately from the Base64 copy above.
                html.append("<big>")
                     .append(HtmlUtil.escapeHtml(entry.text))
                     .append("</big>");
                html.append("</a><br>");
                html.append("<div style=\"color:#808080;\">")
                     .append(HtmlUtil.escapeHtml(
                            CommonUtils.formatDateTime(entry.timestamp)))
                     .append("</div>");
                html.append("</div><br>");
            }
            // Navigation
            html.append("<center>");
            // The paged view has previous, a page button that opens options, and next. The search
            // view has one done button that reloads.
            if (title == null) {
                html.append("<button onclick=\"send('nav://dlist://previous');\">");
                html.append("&nbsp;&nbsp;")
                     .append("&larr;")
                     .append("&nbsp;&nbsp;")
                     .append("</button>");
                html.append("<button onclick=\"send('nav://dlist://options');\">");
                // Pages are shown 1-based, e.g. page index 0 of 4 reads 1/4.
                html.append((owner.getHistoryPage() + 1))
                     .append("/")
                     .append(owner.getHistoryPageCount());
                // The range is 1-based and inclusive: offset 25 with 10 entries and 35 in total
                // reads (26-35/35).
                html.append(" ")
                     .append("(")
                     .append(owner.historyOffset + 1)
                     .append("-")
                     .append(owner.historyOffset + entries.length)
                     .append("/")
                     .append(owner.historyTotal)
                     .append(")");
                html.append("</button>");
                html.append("<button onclick=\"send('nav://dlist://next');\">");
                html.append("&nbsp;&nbsp;")
                     .append("&rarr;")
                     .append("&nbsp;&nbsp;")
                     .append("</button>");
            } else {
                html.append("<button onclick=\"send('nav://dlist://reload');\">")
                     .append(HtmlUtil.escapeHtml(owner.getString("bookmarks_done")))
                     .append("</button>");
            }
            html.append("</center>");
            html.append("</div><br>");
            // The whole panel is replaced in one setHtml call.
            owner.getOrCreateBox("DiskList").setText(html.toString());
        } else {
            owner.getOrCreateBox("DiskList").close();
            owner.showWarning(
                    title == null ?
                    owner.getString("bookmarks_no_more_items") :
                    MainController.notFoundText);
        }
    }
}
