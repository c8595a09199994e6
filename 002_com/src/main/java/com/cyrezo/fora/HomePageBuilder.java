package com.cyrezo.fora;

import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.core.util.StringUtils;


/**
 * Builds and renders the home page HTML.
 */
class HomePageBuilder implements Runnable
{
    /**
     * The whole chain of tasks reaches the shared MainController instance through this field as
     * parent.task.owner.actions.
     */
    final DeferredSecondTask parent;

    HomePageBuilder(DeferredSecondTask parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        // Injects pages 1 to 5 into the main element in index order. Index 0 is skipped, and
        // line 31 reads index 5, so pageHtml must hold at least six entries.
        for (int i = 1; i <= 5; i++) {
            parent.task.owner.actions.addElement(parent.task.owner.actions.idA, parent.task.owner.actions.pageHtml[i]);
        }
        // These texts reach the page encoded and are decoded there by decode64. StringUtils.encode
        // and the page's decode64 must stay matched.
        parent.task.owner.actions.runScript("STRING_STOP = decode64('" + StringUtils.encode(MainController.stopText) + "');");
        parent.task.owner.actions.runScript("STRING_STOPPING = decode64('" + StringUtils.encode(MainController.stoppingText) + "');");
        parent.task.owner.actions.runScript("STRING_NOT_FOUND = decode64('" + StringUtils.encode(MainController.notFoundText) + "');");
        parent.task.owner.actions.runScript("STRING_SELECT_ONE_OR_NONE = decode64('" + StringUtils.encode(MainController.selectOneOrNone) + "');");
        // pageHtml[5] is used twice: it was injected by the loop above, and it is also stored
        // encoded in the body's popup-data attribute.
        parent.task.owner.actions.runScript("document.body.setAttribute('popup-data','" + StringUtils.encode(parent.task.owner.actions.pageHtml[5]) + "');");
        parent.task.owner.actions.resetState();
        parent.task.owner.actions.addEmptyElement(parent.task.owner.actions.idA, parent.task.owner.actions.idB);
        parent.task.owner.actions.addEmptyElement(parent.task.owner.actions.idA, parent.task.owner.actions.idC);
        parent.task.owner.actions.addEmptyElement(parent.task.owner.actions.idA, "PAGE_PADDING");
        StringBuilder html = new StringBuilder();
        // This header div stays open until line 82. Everything appended in between, including
        // info, buttons, viewer and licensing blocks, ends up inside it.
        html.append("<div class=\"header ").append(MainController.getBorderClass(false)).append("\">");
        html.append("<center style=\"padding: 3px;\">");
        html.append("<div style=\"font-size: 1.1em; padding: 1px;\"><b>").append("Alpus").append("</b></div>");
        // The second argument of getFormattedString carries a count where one applies, as on lines
        // 45 and 48. It is -1 when no count applies.
        html.append("<div>").append(HtmlUtil.escapeHtml(parent.task.owner.actions.formatString("ui_version", -1, new Object[] { AppVersion.getVersionNumber(true) }))).append("</div>");
        html.append("</center>");
        html.append(parent.task.owner.actions.headerCounts(parent.task.stats.totalDictionaries, parent.task.stats.totalArticles));
        // buttonLabels and targetUrls are parallel arrays. Entry i of one pairs with entry i of
        // the other, so both must keep the same length.
        String[] buttonLabels = new String[]{
                parent.task.owner.actions.getString("random")
        };
        String[] targetUrls = new String[]{
                "nav://random"
        };
        StringBuilder buttons = new StringBuilder();
        buttons.append("<table align=\"center\">");
        for (int i = 0; i < buttonLabels.length; i++) {
            buttons.append("<tr><td><div>");
            // The URL is placed unescaped inside a single-quoted script string within a
            // double-quoted attribute, so target URLs must not contain quotes.
            buttons.append("<button onclick=\"send('").append(targetUrls[i]).append("');\">");
            buttons.append(HtmlUtil.escapeHtml(buttonLabels[i]));
            buttons.append("</button>");
            buttons.append("</div></td></tr>");
        }
        buttons.append("</table>");
        html.append(buttons);
        // Viewer stats are reloaded every time home is built. A null result means nothing is open,
        // and the open-viewer button is then left out.
        parent.task.owner.actions.viewerStats = ViewerStatistics.load(MainController.statsFile(parent.task.owner.actions, false));
        if (parent.task.owner.actions.viewerStats != null) {
            html.append("<div style='text-align: right;'>");
            // The quoting here is reversed from line 62: a single-quoted attribute around a
            // double-quoted script string.
            html.append("<button onclick='send(\"nav://openViewer\");'>").append(HtmlUtil.escapeHtml(parent.task.owner.actions.formatString("viewer_open", -1, new Object[] { parent.task.owner.actions.viewerStats.title }))).append("</button>");
            html.append("</div>");
        }
        if (!parent.task.owner.actions.isFullVersion()) {
            html.append("<center>");
            html.append("<div><b>").append(HtmlUtil.escapeHtml(parent.task.owner.actions.getString("free_edition_title"))).append("</b></div>");
            html.append("<div>").append(HtmlUtil.escapeHtml(parent.task.owner.actions.formatString("free_edition_message", -1, new Object[] { Integer.valueOf(5) }))).append("</div>");
            html.append("<div><button onclick=\"send('nav://licensing');\">").append(HtmlUtil.escapeHtml(parent.task.owner.actions.getString("free_edition_button_text"))).append("</button></div>");
            html.append("</center>");
        }
        html.append("</div>");
        parent.task.owner.actions.addElement(parent.task.owner.actions.idC, html.toString());
        parent.task.owner.actions.addEmptyElement(parent.task.owner.actions.idC, parent.task.owner.actions.idD);
        // pageReady is set before the queued scripts are flushed, so runScript then runs them at
        // once.
        parent.task.owner.actions.pageReady = true;
        parent.task.owner.actions.runScript(null);
        // The dictionary list replaces the empty idD element appended above.
        parent.task.owner.actions.updateDictionaryList();
        parent.task.owner.actions.updateFullScreenVisibility();
        // Gestures are active only if the setting is on and the host also allows them.
        parent.task.owner.actions.homeEnabled = parent.task.owner.actions.platform.requestLock(parent.task.owner.actions.preferences.gestures) && parent.task.owner.actions.preferences.gestures;
        // A rebuild for a new look (needsRefresh: images, night mode) looks the word shown up
        // again (PendingLookupTask, below), so it doesn't leave the article for the home page.
        if (parent.task.owner.actions.needsRefresh && parent.task.owner.actions.searchResults.size() != 0) {
            parent.task.owner.actions.pendingLookup = parent.task.owner.actions.currentSearchText;
        }
        // Cached page data is dropped only once the UI is ready, not immediately.
        parent.task.owner.actions.runOnUi(new ClearPageState(this));
        // On the first build there is no lastQuery2 yet, so the search text is recorded. Later
        // builds clear the status only when the state is unchanged.
        if (parent.task.owner.actions.lastQuery2 != null) {
            if (parent.task.owner.actions.getSearchText().equals(parent.task.owner.actions.lastQuery2)) {
                parent.task.owner.actions.showInfo("");
            }
        } else {
            parent.task.owner.actions.lastQuery2 = parent.task.owner.actions.getSearchText();
        }
        // restored is set by clearHistory just before it rebuilds the page; it is one-shot.
        if (parent.task.owner.actions.restored) {
            parent.task.owner.actions.restored = false;
            parent.task.owner.actions.showWarning(parent.task.owner.actions.getString("browse_history_cleared"));
        }
        // needsRefresh is one-shot. It suppresses exactly one refresh and is then reset.
        if (parent.task.owner.actions.needsRefresh) {
            parent.task.owner.actions.needsRefresh = false;
        } else {
            parent.task.owner.actions.platform.refresh();
        }
        if (parent.task.owner.actions.pendingNavigation != null) {
            parent.task.owner.actions.navigate(parent.task.owner.actions.pendingNavigation);
        }
        MainController.pageTracker.trackPage("home");
        // needsRestore is one-shot. The busy marker uses a nextRandomLong token, and RestorePosition
        // clears that same token once the page has loaded.
        if (parent.task.owner.actions.needsRestore) {
            parent.task.owner.actions.needsRestore = false;
            long token = parent.task.owner.actions.nextRandomLong();
            parent.task.owner.actions.beginBusy(token);
            parent.task.owner.actions.runOnUi(new RestorePosition(this, token));
        }
        if (parent.task.owner.actions.afterHome != null) {
            parent.task.owner.actions.afterHome.run();
        }
        // ready is raised before showPendingMessage, so the pending message sees the ready state
        // when it runs.
        MainController.ready = true;
        MainController.showPendingMessage(MainController.pendingMessage);
        // The pending lookup (tempFile) runs 1000 ms after the home page is built.
        parent.task.owner.actions.runOnUi(new PendingLookupTask(this), 1000L);
        parent.task.owner.actions.showModals();
        parent.task.owner.actions.updateBusyIndicator();
    }
}
