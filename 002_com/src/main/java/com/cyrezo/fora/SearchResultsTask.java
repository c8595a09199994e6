/*
 * Works in one of two modes, fixed by the constructor used. The listener form shows hit words in a
 * choice dialog that leads to a follow-up search. The DocumentLoadCallback form publishes
 * full-text match lists to its host. The fields of the other mode stay null.
 */
package com.cyrezo.fora;

class SearchResultsTask implements Runnable {

  final String[] words;

  final long[] ids;

  final SearchResultsListener listener;

  final String[] titles;

  final String[] previews;

  final String[] filtered;

  final String found;

  final String notFound;

  /**
   * Non-null only in the full-text mode, and run branches on it.
   */
  final DocumentLoadCallback parent;

  SearchResultsTask(SearchResultsListener listener, String[] words, long[] ids) {
    this.listener = listener;
    this.words = words;
    this.ids = ids;
    this.parent = null;
    this.titles = null;
    this.previews = null;
    this.filtered = null;
    this.found = null;
    this.notFound = null;
  }

  SearchResultsTask(DocumentLoadCallback parent, String[] titles, String[] previews, String[] filtered, String found,
      String notFound) {
    this.parent = parent;
    this.titles = titles;
    this.previews = previews;
    this.filtered = filtered;
    this.found = found;
    this.notFound = notFound;
    this.listener = null;
    this.words = null;
    this.ids = null;
  }

  /**
   * words and ids are parallel; a null or empty words array shows the no_wildcard message. The
   * title depends on whether the search is a wildcard or a regex search. A task made for a
   * DocumentLoadCallback shows its match lists instead.
   */
  @Override
  public void run() {
    if (parent != null) {
      showMatches();
      return;
    }
    if (words == null || words.length <= 0) {
      listener.owner.showWarning(listener.owner.getString("no_wildcard"));
      return;
    }
    // One SearchCallback is shared by every selection made from this dialog.
    SearchCallback callback = new SearchCallback(this);
    listener.owner.showChoiceDialog(new SearchResultSelectionListener(this, callback), listener.wildcard ? listener.owner
        .getString("wildcard_search") : listener.owner.getString("regex_search"), words, null, false);
  }

  private void showMatches() {
    // Empty titles means no full-text result, and the status then names parent.title.
    if (titles.length != 0) {
      // A non-empty previews array selects the highlighted list and the found status; otherwise
      // the plain titles are shown with notFound. E.g. 3 titles and 0 previews show the 3 titles
      // with notFound.
      boolean hasExactMatches = previews.length != 0;
      // The host fields are set before showWordList, so they match the list being shown.
      parent.host.fullTextHighlighted = hasExactMatches;
      parent.host.fullTextResults = titles;
      parent.host.fullTextHighlightedResults = previews;
      parent.host.fullTextExtraResults = filtered;
      parent.host.showWordList(hasExactMatches ? parent.host.fullTextHighlightedResults : parent.host.fullTextResults);
      parent.host.showStatus(hasExactMatches ? found : notFound);
      return;
    }
    parent.host.showStatus(parent.host.formatString("full_text_not_found", -1, new Object[]{parent.title}));
  }

}
