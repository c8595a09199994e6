/*
 * Handles the choice from the export menu by comparing the chosen label with three known labels.
 * Exporting the current search posts a hidden, full search for currentQuery, and
 * ExportProgressListener gathers its results into a StringBuilder. Bookmarks and history are
 * written through MainController.exportEntries under a name made from a translated label. A
 * cancelled choice (-1) does nothing.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.model.DictionaryConfig;
import com.cyrezo.fora.text2.TextUtils;

class ExportActions implements ChoiceListener2 {

    final String[] labels;
    final String exportLabel;
    final String bookmarksLabel;
    final String historyLabel;
    final MainController owner;

    ExportActions(MainController owner, String[] labels, String exportLabel, String bookmarksLabel, String historyLabel) {
        this.owner = owner;
        this.labels = labels;
        this.exportLabel = exportLabel;
        this.bookmarksLabel = bookmarksLabel;
        this.historyLabel = historyLabel;
    }

    @Override
    public void onChoice(int index) {
        if (index != -1) {
            String selected = labels[index];
            // Labels are compared with equals, so the result does not depend on where each label
            // sits in labels.
            if (exportLabel.equals(selected)) {
                // validate request
                if (owner.searchResults.size() != 0) {
                    String title = owner.currentQuery;
                    DictionaryConfig params = new DictionaryConfig(title, owner.getPreferenceProperties(), owner.getFormatter(), owner.webViewFolder);
                    // A full, non-incremental search flagged as an export: it leaves the lookup
                    // shown running and lays articles out unfolded. ExportProgressListener
                    // collects its results into builder.
                    params.enabled = false;
                    params.hidden = true;
                    // Outside the full version the export is capped at a limit of 5.
                    if (!owner.isFullVersion()) {
                        params.limit = 5;
                    }
                    // A fresh random id tags the ProgressMonitor for this export.
                    long id = owner.nextRandomLong();
                    ProgressMonitor progress = new ProgressMonitor(id);
                    StringBuilder builder = new StringBuilder();
                    owner.lookupServer.postSearch(new ExportProgressListener(this, progress, builder, title), params);
                } else {
                    owner.showWarning(MainController.notFoundText);
                }
            }
            // export the bookmarks
            if (bookmarksLabel.equals(selected)) {
                // The name is the translated label with each non-alphanumeric character replaced
                // by an underscore, e.g. "My bookmarks" gives "My_bookmarks".
                MainController.exportEntries(owner, owner.getBookmarksFile(), TextUtils.replaceNonAlphanumeric(owner.getString("export_bookmarks"), '_'));
            }
            // export the whole history
            if (historyLabel.equals(selected)) {
                MainController.exportEntries(owner, owner.getBrowsingHistoryFile(), TextUtils.replaceNonAlphanumeric(owner.getString("export_all_history"), '_'));
            }
        }
    }
}
