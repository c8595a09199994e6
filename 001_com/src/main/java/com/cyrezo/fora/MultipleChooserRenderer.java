/*
 * Builds and shows the HTML for the host's current multiple chooser. It has a header with the
 * toolbar and paging buttons, a list of the current page's items that each toggle by id, and a
 * footer with cancel and approve buttons. Buttons send multipleChooser nav commands. After
 * showing, the row width scripts and the page-load script run.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.html.HtmlUtil;

class MultipleChooserRenderer implements Runnable {

    final MainController host;

    MultipleChooserRenderer(MainController host) {
        this.host = host;
    }

    @Override
    public void run() {
        StringBuilder postUpdates = new StringBuilder();

        StringBuilder html = new StringBuilder();

        html.append("<div onselectstart=\"return false\">");

        // Header
        html.append("<div id=\"multiple_chooser_header\">");

        // Toolbar
        html.append("<table style=\"width: 100%;\" class=\"multiple_chooser_toolbar\">");
        html.append("<tr>");
        html.append("<td>");
        html.append("<div style=\"float: right;\">");

        html.append(host.multipleChooser.buildToolbarHtml());

        // Paging
        if (host.multipleChooser.items.length > host.multipleChooser.pageSize) {
            //buttons:
            html.append("<button onclick=\"send('nav://" + (host.multipleChooser.pageOffset > 0
                    ? "multipleChooserPrevious"
                    : "") + "');\">");
            // Previous carries multipleChooserPrevious only past the first page, and next only
            // while offset plus page size is below the count; otherwise the command is empty.
            html.append("&nbsp;&nbsp;" + "&larr;" + "&nbsp;&nbsp;");
            html.append("</button>");

            // Shows page, count and range, e.g. "1/3 (1-50/120)" at offset 0.
            html.append("<button onclick=\"send('nav://multipleChooserJump"
                    + "');\">" + host.multipleChooser.getPageNumber() + "/" + host.multipleChooser.getPageCount() + " ("
                    + host.multipleChooser.getPageInfo() + ")" + "</button>");

            html.append("<button onclick=\"send('nav://" + ((host.multipleChooser.pageOffset + host.multipleChooser.pageSize
                    < host.multipleChooser.items.length) ? "multipleChooserNext"
                    : "") + "');\">");
            html.append("&nbsp;&nbsp;" + "&rarr;" + "&nbsp;&nbsp;");
            html.append("</button>");
        }

        html.append("</div>");
        html.append("</td>");
        html.append("</tr>");
        html.append("</table>");

        html.append("</div>");

        // Listing
        html.append("<div id=\"multiple_chooser_items\" class=\"multiple_chooser_items\">");
        // Rows run from pageOffset for up to a page, fewer on the last one: offset 100, size 50
        // and 120 items give 20.
        int items = Math.min(host.multipleChooser.pageSize, host.multipleChooser.items.length - host.multipleChooser.pageOffset);
        for (int i = 0; i < items; i++) {
            // The item text is the row label directly, and its id comes from itemIds at the same
            // index.
            String item = host.multipleChooser.items[host.multipleChooser.pageOffset + i];
            String itemId = host.multipleChooser.itemIds[host.multipleChooser.pageOffset + i];
            String toggleAction = "toggleMultipleChooserItem('" + itemId + "')";

            html.append(host.chooserItemHtml("fm_file.svg", item, toggleAction, itemId));
            postUpdates.append("setParentWidth('" + itemId + "');" + "\n");
        }
        html.append("</div>");

        // Footer
        html.append("<div id=\"multiple_chooser_footer\">");
        html.append("<center>");

        html.append("<div style=\"margin: 10px;\">");
        html.append("<button onclick=\"send('nav://multipleChooserCancel');\">"
                + HtmlUtil.escapeHtml(host.multipleChooser.cancelLabel) + "</button>");
        // The approve command carries the chosen ids that the page script appends.
        html.append("<button onclick=\"send('nav://multipleChooserApproved"
                + "' + getMultipleChooserChosenIds());\">"
                + HtmlUtil.escapeHtml(host.multipleChooser.okLabel) + "</button>");
        html.append("</div>");

        html.append("</center>");
        html.append("</div>");

        html.append("</div>");

        // Shown under the chooser's id, with the Chooser and hideChooser arguments as given.
        host.showMessage(host.multipleChooser.chooserId, html.toString(), null, "Chooser", "hideChooser");
        // Row width scripts run after the markup is shown, then onMultipleChooserPageLoad finishes
        // page setup.
        host.runScript(postUpdates.toString());
        host.runScript("onMultipleChooserPageLoad();");
    }

}
