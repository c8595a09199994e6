/*
 * Drops the tag and returns the content from slot 2 unchanged.
 */
package com.cyrezo.fora.format3;

class PlainTextHandler implements TagHandler {

    @Override
    public String render( String[] g )
    {
        String text = g[2];
        return text;
    }

}
