/*
 * Wraps tags[1] in a div whose text is centered.
 */
package com.cyrezo.fora.html;

final class CenteredDivFormatter implements TagRenderer {

    @Override
    public String render(String[] tags) {
        return "<div style=\"text-align:center;\">" + tags[1] + "</div>";
    }

}
