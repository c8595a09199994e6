/*
 * Wraps tags[2] in a b element; other entries are ignored.
 */
package com.cyrezo.fora.html;

final class BoldHandler implements TagRenderer {

    @Override
    public String render(String[] tags) {
        String text = tags[2];
        return "<b>" + text + "</b>";
    }

}
