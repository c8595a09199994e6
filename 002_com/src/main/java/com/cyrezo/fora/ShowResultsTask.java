/*
 * Opens a choice dialog that lists the result labels, titled with resultsTitle and the item count,
 * and then increments resultsDialogCount. Selections go to an ItemSelectListener3 built around
 * this task.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

class ShowResultsTask implements Runnable {
    
    final ArrayList items;
    final String[] labels;
    final MainController screen;

    ShowResultsTask(MainController screen, ArrayList items, String[] labels) {
        this.screen = screen;
        this.items = items;
        this.labels = labels;
    }

    public void run() {
        ChoiceListener2 listener = new ItemSelectListener3(this);
        // E.g. five items give a title ending in " (5)"; the count comes from items, not labels.
        String title = screen.resultsTitle + " (" + items.size() + ")";
        screen.showChoiceDialog(
            listener,
            title,
            labels, null, true);
        screen.resultsDialogCount++;
    }
}
