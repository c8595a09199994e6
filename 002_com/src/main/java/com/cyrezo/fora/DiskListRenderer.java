package com.cyrezo.fora;

import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.disklist.Entry;
import com.cyrezo.fora.core.util.StringUtils;

class DiskListRenderer implements Runnable {
    
    DiskListRenderer(MainController actions, Entry lines[], String query, int dayStarts[]){
        this.actions = actions;
        this.lines = lines;
        this.query = query;
        this.dayStarts = dayStarts;
    }
    
    @Override
    public void run() {
        if (lines.length != 0) {
            StringBuilder html = new StringBuilder();
            // i is the next position in dayStarts; a divider is due once the entry index reaches
            // dayStarts[i].
            int i = 0;
            html.append("<div class=\"").append(MainController.getContentClass()).append("\">");
            // The whole title, query and count included, is HTML-escaped before it goes to the
            // title formatter; in search mode it reads as the title, ": ", the query and the match
            // count in parentheses.
            html.append("<div>").
              append("<b>"). append(actions.getTitleFormatter().format(HtmlUtil.escapeHtml(actions.getDiskListTitle(
                    ) + (query != null ? (": " + query + " (" + lines.length + ")") : "")))).
              append("</b>").
              append("</div>");
            html.append("<br>");
            for (int j = 0; j < lines.length; j++) {
                Entry line = lines[j];
                // Only one dayStarts value is consumed per entry. Example: dayStarts {0, 3} with
                // five lines puts dividers before entries 0 and 3, each labeled with the date of
                // that entry.
                if (i < dayStarts.length && j >= dayStarts[i]) {
                    i++;
                    html.append("<div class=\"day_divider\">"). 
                        append("<big style=\"vertical-align: top;\">"). 
                        append("\u25BC").
                        append("</big>").
                        append(" ").
                        append(CommonUtils.formatDate(line.timestamp)).
                        append("</div>");
                }
                html.append("<div>");
                html.append("<span class=\"mouse_friendly\"").
                    append(" onclick=\"send('nav://dlist://delete,").
                    append(line.timestamp).
                    append("');\">").
                    append("\u2297").
                    append("</span>").
                    append("&nbsp;&nbsp;");
                // The href is a random fragment that changes on every render, and the click
                // handler returns false, so the browser does not follow the link and only
                // fora_click runs.
                html.
                    append("<a href=\"#").
                    append(actions.random.nextInt(2147483647)).
                    append("\" onclick=\"fora_click(event,'").
                    append(StringUtils.encode(line.text)).
                    append("'); return false;\">");
                html.append(HtmlUtil.escapeHtml(line.text));
                html.append("</a>").
                    append("<br>");
                html.append("<div style=\"color:#808080;\">").
                    append(HtmlUtil.escapeHtml(CommonUtils.formatDateTime(line.timestamp))).
                        append("</div>");
                html.append("</div>");
                html.append("<br>");
            }

            html.append("<center>");
            // The paging footer shows the current page 1-based and the entry range. Example: page
            // index 1 of 4, diskListOffset 25, 25 lines and a count of 80 give "2/4 (26-50/80)".
            if (query == null) {
                html.append("<button onclick=\"send('nav://dlist://previous');\">");
                html.append("&nbsp;&nbsp;").append("&larr;").append("&nbsp;&nbsp;");
                html.append("</button>");
                html.append("<button onclick=\"send('nav://dlist://options');\">");
                html.append(actions.getCurrentPage() + 1).append("/").append(actions.getPageCount());
                html.append(" (");
                html.append(actions.diskListOffset + 1);
                html.append("-");
                html.append(actions.diskListOffset + lines.length);
                html.append("/");
                html.append(actions.diskListCount);
                html.append(")");
                html.append("</button>");
                html.append("<button onclick=\"send('nav://dlist://next');\">");
                html.append("&nbsp;&nbsp;").append("&rarr;").append("&nbsp;&nbsp;");
                html.append("</button>");
            } else {
                html.append("<button onclick=\"send('nav://dlist://reload');\">").
                  append(HtmlUtil.escapeHtml(actions.getString("bookmarks_done"))).append("</button>");
            }
            html.append("</center>");
            html.append("</div>");
            html.append("<br>");
            actions.getPanel("DiskList").show(html.toString());
        } else {
            actions.getPanel("DiskList").hide();
            actions.showWarning(query == null ? actions.getString("bookmarks_no_more_items") : MainController.nothingFound);
        }
    }

    final MainController actions;
    final Entry lines[];
    final String query;
    final int dayStarts[];
    
}
