/*
 * Wraps tags[1] in a span shown in small capitals through CSS.
 */
package com.cyrezo.fora.html;

final class SmallCapsFormatter implements TagRenderer {

    @Override
    public String render(String[] tags) {
        return "<span style=\"font-variant:small-caps;\">" + tags[1] + "</span>";
    }

}
