/*
 * Shows the suggestions in the list. When there are none, it hides the list and, if the listener
 * asks for it, shows a notice.
 */
package com.cyrezo.fora;

class SuggestionResultTask implements Runnable {
    final String[] suggestions;
    final SuggestionListener parent;

    SuggestionResultTask(SuggestionListener parent, String[] suggestions) {
        this.parent = parent;
        this.suggestions = suggestions;
    }

    @Override
    public void run() {
        if (suggestions.length != 0) {
            this.parent.outer.showList(suggestions);
        } else {
            // The list is hidden for an empty result whether or not the notice is shown.
            if (this.parent.showEmptyMessage) {
                this.parent.outer.showInfo(this.parent.outer.getString("no_suggestions"));
            }

            this.parent.outer.hideList();
        }

    }
}
