/*
 * Receives hit words and ids from the search engine and moves them onto the UI thread as a
 * SearchResultsTask. It keeps query and wildcard for the later steps.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.HitsListener;

class SearchResultsListener implements HitsListener {

  final String query;

  final boolean wildcard;

  final MainController owner;

  SearchResultsListener(MainController owner, String query, boolean wildcard) {
    this.owner = owner;
    this.query = query;
    this.wildcard = wildcard;
  }

  @Override
  public void onHits(String[] words, long[] ids) {
    owner.runOnUi(new SearchResultsTask(this, words, ids));
  }

}
