package com.cyrezo.fora;

class SearchResultsTask implements Runnable {

  final String[] words;

  final long[] ids;

  final SearchResultsListener listener;

  SearchResultsTask(SearchResultsListener listener, String[] words, long[] ids) {
    this.listener = listener;
    this.words = words;
    this.ids = ids;
  }

  /**
   * words and ids are parallel; a null or empty words array shows the no_wildcard message. The
   * title depends on whether the search is a wildcard or a regex search.
   */
  @Override
  public void run() {
    if (words == null || words.length <= 0) {
      listener.owner.showMessage(listener.owner.translate("no_wildcard"));
      return;
    }
    SearchCallback callback = new SearchCallback(this);
    listener.owner.showChoiceDialog(new SearchResultSelectionListener(this, callback), listener.wildcard ? listener.owner
        .translate("wildcard_search") : listener.owner.translate("regex_search"), words, null, false);
  }

}
