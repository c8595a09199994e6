/*
 * Shows suggestion words, or clears them when there are none; the no-suggestions warning appears
 * only when the listener's showEmpty flag is set.
 */
package com.cyrezo.fora;

class ShowSuggestionsTask implements Runnable {

  final String[] suggestions;

  final SuggestionListener parent;

  ShowSuggestionsTask(SuggestionListener parent, String[] suggestions) {
    this.parent = parent;
    this.suggestions = suggestions;
  }

  @Override
  public void run() {
    if (suggestions.length == 0) {
      if (parent.showEmpty) {
        parent.owner.showWarning(parent.owner.getString("no_suggestions"));
      }
      // Suggestions are cleared on an empty result whether or not the warning was shown.
      parent.owner.clearSuggestions();
    } else {
      parent.owner.showSuggestions(suggestions);
    }
  }

}
