/*
 * Passes the spelling suggestions from the lookup on through runOnUi. This callback also carries
 * the busy token, so SpellingSuggestionsTask can end that busy period.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.StringArrayCallback;

class SpellingCallback implements StringArrayCallback {
    final PageLoadCompleteTask parent;
    final long token;

    SpellingCallback(PageLoadCompleteTask parent, long token) {
        this.parent = parent;
        this.token = token;
    }

    @Override
    public void accept(String[] items) {
            this.parent.listener.outer.runOnUi(
                new SpellingSuggestionsTask(
                    this,
                    items
                )
            );

    }
}
