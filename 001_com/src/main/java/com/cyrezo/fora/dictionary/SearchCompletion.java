/*
 * Cancels the search's task for its request id when the callback runs it.
 */
package com.cyrezo.fora.dictionary;

class SearchCompletion implements Runnable {
  final DictionarySearch search;

  SearchCompletion(DictionarySearch search) {
    this.search = search;
  }

  @Override
  public void run() {
    search.owner.cancelTask(search.requestId);
  }
}
