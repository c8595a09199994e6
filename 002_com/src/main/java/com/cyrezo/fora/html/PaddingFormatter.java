/*
 * Emits a non-breaking space left-padded by the CSS length in tags[1].
 */
package com.cyrezo.fora.html;

final class PaddingFormatter implements TagRenderer {

    @Override
    public String render(String[] tags) {
        return "<span style=\"padding-left:" + tags[1] + ";\">&nbsp;</span>";
    }

}
