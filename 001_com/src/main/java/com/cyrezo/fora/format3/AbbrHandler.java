/*
 * Turns a matched tag into either an HTML abbreviation or a link. render reads the tag name, the
 * display text and the title from slots 1 to 3 of the array. It cuts the title at its first pipe,
 * escapes it for an attribute, and then wraps the text.
 */
package com.cyrezo.fora.format3;

class AbbrHandler implements TagHandler {

    @Override
    public String render( String[] g )
    {
        String tag  = g[1];
        String text = g[2];

        String title = g[3];
        // Only the part before the first pipe is kept and trimmed, so "Long Name | extra" becomes
        // "Long Name"; a title without a pipe is not trimmed.
        int k = title.indexOf( "|" );
        if( k != -1 ) {
            title = title.substring( 0, k ).trim();
        }
        // The title lands inside a double-quoted attribute, so it is escaped here; the text is
        // appended as given.
        title = escapeAttribute( title );

        if( "abbrlink".equalsIgnoreCase( tag ) ) {
            StringBuilder sb = new StringBuilder( title.length() + text.length() + 32 );
            sb.append( "<a href=\"word://" );
            sb.append( title );
            sb.append( "\">" );
            sb.append( text );
            sb.append( "</a>" );
            return sb.toString();
        }

        StringBuilder sb = new StringBuilder( title.length() + text.length() + 32 );
        sb.append( "<abbr title=\"" );
        sb.append( title );
        sb.append( "\">" );
        sb.append( text );
        sb.append( "</abbr>" );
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
