/*
 * Renders the current page of the multiple chooser as HTML from the labels, ids, offset and
 * pageSize in actions.multipleChooser, and changes none of them. The page has a toolbar with the
 * chooser's own buttons, one item per label on the page, and approve and cancel buttons. Previous,
 * jump and next buttons are added only when there is more than one page. After the panel is shown,
 * the method runs a per-item script and then onMultipleChooserPageLoad.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.html.HtmlUtil;

class MultipleChooserRenderer implements Runnable {
    
    MultipleChooserRenderer(Actions actions){
        this.actions = actions;
    }
    
    @Override
    public void run() {
        StringBuilder script = new StringBuilder();
        StringBuilder html = new StringBuilder();
        html.append("<div onselectstart=\"return false\">");
        html.append("<table style=\"width: 100%;\" class=\"multiple_chooser_toolbar\">");
        html.append("<tr>");
        html.append("<td>");
        html.append("<div style=\"float: right;\">");
        html.append(actions.multipleChooser.getToolbarHtml());
        // Paging buttons appear only when there are more labels than fit on one page.
        if (actions.multipleChooser.labels.length > actions.multipleChooser.pageSize) {
            html.
                append("<button class=\"multiple_chooser_button\" onclick=\"send('nav://").
                append(actions.multipleChooser.offset <= 0 ? "" : "multipleChooserPrevious").append("');\">").
                append("&nbsp;&nbsp;").
                append("&larr;").
                append("&nbsp;&nbsp;").
                append("</button>");
            // The jump button shows the current page, the page count and, in parentheses, how many
            // items are chosen.
            html.
                append("<button class=\"multiple_chooser_button\" onclick=\"send('nav://").
                append("multipleChooserJump").append("');\">").
                append(actions.multipleChooser.getCurrentPage()).
                append("/").
                append(actions.multipleChooser.getPageCount()).
                append(" (").
                append(actions.multipleChooser.getChosenCount()).
                append(")").
                append("</button>");
            html.
                append("<button class=\"multiple_chooser_button\" onclick=\"send('nav://").
                append(actions.multipleChooser.offset + actions.multipleChooser.pageSize < actions.multipleChooser.labels.length ? "multipleChooserNext" : "").
                append("');\">").
                append("&nbsp;&nbsp;").
                append("&rarr;"). 
                append("&nbsp;&nbsp;").
                append("</button>");
        }
        html.append("</div>");
        html.append("</td>");
        html.append("</tr>");
        html.append("</table>");
        // The item count is capped by the labels that remain. Example: 23 labels, pageSize 10 and
        // offset 20 give min(10, 3) = 3 items.
        int i = Math.min(actions.multipleChooser.pageSize, actions.multipleChooser.labels.length - actions.multipleChooser.offset);
        for (int j = 0; j < i; j++) {
            // labels and ids are read at the same index, so ids must be at least as long as
            // labels.
            String label = actions.multipleChooser.labels[actions.multipleChooser.offset + j];
            String icon = "fm_file.png";
            String id = actions.multipleChooser.ids[actions.multipleChooser.offset + j];
            String onClick = "toggleMultipleChooserItem('" + id + "')";
            String onDoubleClick = "submitMultipleChooser('multipleChooserApproved','" + id + "')";
            html.append(actions.buildChooserItem("fm_file.png", label, onClick, onDoubleClick, id));
            // The setParentWidth calls are only collected here and run after showPanel, so they
            // run against the items just shown.
            script.append("setParentWidth('").append(id).append("');").append("\n");
        }

        html.append("<center>");
        html.append("<div style=\"margin: 10px;\">");
        html.append("<button onclick=\"send('nav://multipleChooserApproved' + getMultipleChooserChosenIds());\">").append(HtmlUtil.escapeHtml(actions.multipleChooser.approveLabel)).append("</button>");
        html.append("<button onclick=\"send('nav://multipleChooserCancel');\">").append(HtmlUtil.escapeHtml(actions.multipleChooser.cancelLabel)).append("</button>");
        html.append("</div>");
        html.append("</center>");
        html.append("</div>");
        actions.showPanel(actions.multipleChooser.title, html.toString(), null, "Chooser", "hideChooser");
        actions.runScript(script.toString());
        // The page-load hook runs after the per-item script.
        actions.runScript("onMultipleChooserPageLoad();");
    }

    final Actions actions;
}
