/*
 * Emits a non-breaking space inside a span whose left padding comes from slot 1 of the array, so a
 * tag can insert horizontal space of a given size.
 */
package com.cyrezo.fora.format3;

class PaddingHandler implements TagHandler {

    @Override
    public String render( String[] g )
    {
        // The value is escaped because it sits inside a double-quoted style attribute; it is not
        // checked to be a CSS length, so any text passes through.
        String left = escapeAttribute( g[1] );

        StringBuilder sb = new StringBuilder( 64 );
        sb.append( "<span style=\"padding-left:" + left + ";\">&nbsp;</span>" );
        return sb.toString();
    }

    private static String escapeAttribute( String s )
    {
        StringBuilder out = new StringBuilder( s.length() + 16 );
        for( int i = 0; i < s.length(); ++ i ) {
            char c = s.charAt( i );
            switch( c ) {
                case '&':  out.append( "&amp;" ); break;
                case '<':  out.append( "&lt;" ); break;
                case '>':  out.append( "&gt;" ); break;
                case '"':  out.append( "&quot;" ); break;
                case '\'': out.append( "&#39;" ); break;
                default:   out.append( c );
            }
        }
        return out.toString();
    }

}
