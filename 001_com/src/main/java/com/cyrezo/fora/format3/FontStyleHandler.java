/*
 * Maps a simple style tag to the matching HTML inline element. render takes the tag name from slot
 * 1 and the content from slot 2. It strips any prefix up to a pipe, then any prefix up to an
 * equals sign, and wraps what remains; an unknown tag gets the stripped text back with no markup.
 */
package com.cyrezo.fora.format3;

class FontStyleHandler implements TagHandler {

    @Override
    public String render( String[] g )
    {
        String tag = g[1];

        String text = g[2];

        // Everything through the first pipe is dropped, then everything through the first equals
        // sign of what is left; for example "x|size=hello" becomes "size=hello" and then "hello".
        int r = text.indexOf( "|" );
        if( r != -1 ) {
            text = text.substring( r + 1 );
        }
        r = text.indexOf( "=" );
        if( r != -1 ) {
            text = text.substring( r + 1 );
        }

        // String.toLowerCase() uses the default locale, so tag matching follows it.
        String tg = tag.toLowerCase();
        if( "small".equals( tg ) ) {
            StringBuilder s = new StringBuilder( 64 + text.length() );
            s.append( "<small>" );
            s.append( text );
            s.append( "</small>" );
            return s.toString();
        }

        // big and huge both produce the same big element.
        if( "big".equals( tg ) || "huge".equals( tg ) ) {
            StringBuilder s = new StringBuilder( 64 + text.length() );
            s.append( "<big>" );
            s.append( text );
            s.append( "</big>" );
            return s.toString();
        }

        if( "bold".equals( tg ) ) {
            StringBuilder s = new StringBuilder( 64 + text.length() );
            s.append( "<b>" );
            s.append( text );
            s.append( "</b>" );
            return s.toString();
        }

        if( "italic".equals( tg ) ) {
            StringBuilder s = new StringBuilder( 64 + text.length() );
            s.append( "<i>" );
            s.append( text );
            s.append( "</i>" );
            return s.toString();
        }

        if( "underline".equals( tg ) ) {
            StringBuilder s = new StringBuilder( 64 + text.length() );
            s.append( "<u>" );
            s.append( text );
            s.append( "</u>" );
            return s.toString();
        }

        if( "sub".equals( tg ) ) {
            StringBuilder s = new StringBuilder( 64 + text.length() );
            s.append( "<sub>" );
            s.append( text );
            s.append( "</sub>" );
            return s.toString();
        }

        if( "sup".equals( tg ) ) {
            StringBuilder s = new StringBuilder( 64 + text.length() );
            s.append( "<sup>" );
            s.append( text );
            s.append( "</sup>" );
            return s.toString();
        }

        // Reached for any tag not listed above; the content has already been stripped.
        return text;
    }

}
