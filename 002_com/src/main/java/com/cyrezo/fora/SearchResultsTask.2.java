package com.cyrezo.fora;

class SearchResultsTask implements Runnable {
    final String[] titles;
    final String[] previews;
    final String[] ids;
    final String found;
    final String notFound;
    final DocumentLoadCallback parent;

    SearchResultsTask(DocumentLoadCallback parent, String[] titles, String[] previews, String[] ids, String found, String notFound) {
        this.parent = parent;
        this.titles = titles;
        this.previews = previews;
        this.ids = ids;
        this.found = found;
        this.notFound = notFound;
    }

    @Override
    public void run() {
        // An empty list reports "full_text_not_found" with the document title.
        if (titles.length != 0) {
            // With exact matches, those are shown with the found message. Otherwise all matches
            // are shown with notFound.
            boolean hasExactMatches = previews.length != 0;
            parent.host.showingExact = hasExactMatches;
            parent.host.allMatches = titles;
            parent.host.exactMatches = previews;
            // Holds the all, exact and filtered lists in the order DocumentLoadCallback passes
            // them.
            parent.host.filteredMatches = ids;
            parent.host.setVisibleMatches(hasExactMatches ? parent.host.exactMatches : parent.host.allMatches);
            parent.host.showMessage(hasExactMatches ? found : notFound);
            return;
        }
        parent.host.showMessage(parent.host.format("full_text_not_found", -1, new Object[]{parent.title}));
    }

}
