/*
 * Renders an array of tag parts to HTML; implementations read fixed indices.
 */
package com.cyrezo.fora.html;

public interface TagRenderer {

    public String render(String[] tags);

}
