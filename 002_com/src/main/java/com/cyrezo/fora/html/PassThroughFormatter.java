/*
 * Returns tags[2] unchanged and discards every other entry.
 */
package com.cyrezo.fora.html;

final class PassThroughFormatter implements TagRenderer {

    @Override
    public String render(String[] tags) {
        return tags[2];
    }

}
