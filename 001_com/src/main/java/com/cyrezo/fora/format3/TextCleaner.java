package com.cyrezo.fora.format3;

public class TextCleaner {

    public static String normalizeWhitespace( String input )
    {
        StringBuilder result = new StringBuilder( input.length() );
        for( int k = 0; k < input.length(); ) {
            int cp = Character.codePointAt( input, k );
            k += Character.charCount( cp );
            if( cp == '\u0009' || cp == '\n' || cp == '\r' ) {
                result.append( ' ' );
            }
            else {
                result.append( Character.toChars( cp ) );
            }
        }

        return result.toString().trim();
    }

}
