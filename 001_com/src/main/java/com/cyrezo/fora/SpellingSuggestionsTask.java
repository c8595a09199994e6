/*
 * Adds spelling suggestions below the not-found message, as centered links that pass the chosen
 * word to the page script. When there are no suggestions it adds a single centered notice instead.
 * In every case it ends the busy period opened for the lookup, even when the items are null.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.util.Codecs;

class SpellingSuggestionsTask implements Runnable {
    final String[] suggestions;

    final SpellingCallback parent;

    SpellingSuggestionsTask(SpellingCallback parent, String[] suggestions) {
        this.parent = parent;
        this.suggestions = suggestions;
    }

    @Override
    public void run() {
        // Null items add nothing to the page, but the busy state is still ended below.
        if (suggestions != null) {
            StringBuilder b = new StringBuilder();

            b.append("<br>");

            if (suggestions.length != 0) {
                b.append("<div style='text-align: center;'>")
                    .append(
                        HtmlUtil.escapeHtml(
                            this.parent.parent.listener.outer
                                .getString("hunspell_spelling_suggestions")
                        )
                    ).append("</div>");

                for (String suggestion : suggestions) {
                    b.append("<div style='text-align: center;'>");

                    // The href is a random fragment number. Because the onclick handler returns
                    // false, the browser does not follow the link and only fora_click runs with
                    // the event and the encoded word.
                    b.append("<a href=\"#").
                        append(
                            this.parent.parent.
                                listener.outer.random.
                                    nextInt(
                                            Integer.MAX_VALUE))

                        .append("\"").append(" onclick=\"fora_click(event").
                            append(",'")
                            .append(
                                Codecs.base64Encode(suggestion))
                                    .append("'); return false;\">");

                    // The visible text is HTML-escaped, while the onclick argument is base64.
                    // Base64 holds no quote characters, so a word with quotes cannot end the
                    // attribute or the string.
                    b.append(HtmlUtil.escapeHtml(suggestion));

                    b.append("</a>");

                    b.append("</div>");
                }
            } else {
                b.append("<div style='text-align: center;'>")
                    .append(
                        HtmlUtil.escapeHtml(
                            this.parent.parent.listener.outer
                                .getString("hunspell_no_spelling_suggestions")
                        )
                    ).append("</div>");
            }

            this.parent.parent.listener.outer.addElement(
                this.parent.parent.listener.outer.idC,
                b.toString()
            );
        }

        // Called outside the null check, so the token from PageLoadCompleteTask is released in
        // both cases.
        this.parent.parent.listener.outer.endBusy(
            this.parent.token
        );
    }
}
