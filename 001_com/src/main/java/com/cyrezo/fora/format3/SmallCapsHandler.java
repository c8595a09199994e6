/*
 * Wraps the content from slot 1 of the array in a small-caps span; the content is not escaped.
 */
package com.cyrezo.fora.format3;

class SmallCapsHandler implements TagHandler {

    @Override
    public String render( String[] g )
    {
        String fill = g[1];

        StringBuilder sb = new StringBuilder( fill.length() + 64 );
        sb.append( "<span style=\"font-variant:small-caps;\">" );
        sb.append( fill );
        sb.append( "</span>" );
        return sb.toString();
    }

}
