/*
 * Renders tags[1] and tags[2] as "term: text" without markup.
 */
package com.cyrezo.fora.html;

final class DefinitionFormatter implements TagRenderer {

    @Override
    public String render(String[] tags) {
        return tags[1] + ": " + tags[2];
    }

}
