/*
 * Represents an inclusive span of character indexes and offers static steps over lists of such
 * spans. These steps find spans between delimiters, keep the ones whose text matches a pattern,
 * sort them by start, drop nested spans of another length, and cut the spans out of the text. The
 * lists are raw ArrayLists that hold TextRange objects.
 */
package com.cyrezo.fora.format3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextRange {

    public int start;
    /**
     * end is inclusive: in "a[b]c" the span "[b]" has start 1 and end 3, so its length is 3.
     */
    public int end;

    public TextRange( int start, int end )
    {
        this.start = start;
        this.end   = end;
    }

    public int length()
    {
        return end - start + 1;
    }

    /**
     * Tests containment, not partial overlap: it is true only when that lies wholly inside this,
     * bounds included, so a.overlaps(b) and b.overlaps(a) can differ.
     */
    public boolean overlaps( TextRange that )
    {
        return covers( that.start, that.end );
    }

    public boolean covers( int start, int end )
    {
        return this.start <= start && end <= this.end;
    }

    /**
     * Each delta holds an opening and a closing string, matched literally and case-insensitively.
     * Ranges are appended in pairing order, and ranges from different deltas may nest or cross, so
     * callers sort and filter afterwards.
     */
    public static ArrayList findRanges( String input, String[][] deltas )
    {
        ArrayList rngs = new ArrayList( 16 );

        for( String[] delta : deltas ) {
            Pattern begPattern = Pattern.compile( Pattern.quote( delta[0] ), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE );
            Pattern endPattern = Pattern.compile( Pattern.quote( delta[1] ), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE );

            ArrayList begins = new ArrayList( 4 );
            ArrayList ends   = new ArrayList( 4 );

            Matcher begTextMatcher = begPattern.matcher( input );
            while( begTextMatcher.find() ) {
                Integer pos = begTextMatcher.start();
                begins.add( pos );
            }
            Matcher endTextMatcher = endPattern.matcher( input );
            while( endTextMatcher.find() ) {
                // Closing positions are exclusive ends, hence end - 1 below.
                Integer pos = endTextMatcher.end();
                ends.add( pos );
            }

            // pair each closing delimiter with the nearest opening one before it
            while( begins.size() != 0 && ends.size() != 0 ) {

                // Each pass removes at least one closing position, so the while ends; after a
                // pairing the scan restarts from the first remaining closing position.
                boolean dropped = false;

                for( int k = 0; k < ends.size() && ! dropped; ++ k ) {
                    Integer end = (Integer) ends.get( k );
                    for( int m = begins.size() - 1; m >= 0 && ! dropped; -- m ) {
                        Integer beg = (Integer) begins.get( m );
                        // With "a[b]c" and delta {"[", "]"}, begins is [1] and ends is [4]; 1 < 4
                        // pairs them into the range 1..3.
                        if( beg < end ) {
                            TextRange rng = new TextRange( beg, end - 1 );
                            rngs.add( rng );
                            // beg and end are Integer objects, so these calls remove by value, not
                            // by index.
                            begins.remove( beg );
                            ends.remove( end );

                            dropped = true;
                        }
                    }

                    if( ! dropped ) {
                        ends.remove( end );
                    }
                }

            }
        }

        return rngs;
    }

    public static ArrayList filterByPattern( String input, ArrayList textRanges, Pattern pattern )
    {
        ArrayList fte = new ArrayList( textRanges.size() );
        for( Iterator k = textRanges.iterator(); k.hasNext(); ) {
            TextRange rng = (TextRange) k.next();

            // The end + 1 accounts for the inclusive end; matches() needs the whole fragment to
            // fit the pattern.
            String frg = input.substring( rng.start, rng.end + 1 );
            Matcher frgMatcher = pattern.matcher( frg );
            if( frgMatcher.matches() ) {
                fte.add( rng );
            }
        }

        return fte;
    }

    public static void sortRanges( ArrayList textRanges )
    {
        TextRangeComparator cmp = new TextRangeComparator();
        Collections.sort( textRanges, cmp );
    }

    // drops every range that lies inside another range of different length
    public static void removeOverlapping( ArrayList textRanges )
    {
        boolean[] kills = new boolean[textRanges.size()];

        for( int k = 0; k < textRanges.size(); ++ k ) {
            for( int i = 0; i < textRanges.size(); ++ i ) {
                if( k == i ) { continue; }

                TextRange krng = (TextRange) textRanges.get( k );
                TextRange irng = (TextRange) textRanges.get( i );
                // Example: 0..9 (length 10) contains 2..4 (length 3), so 2..4 is marked; two
                // identical ranges have equal lengths, so both survive.
                kills[i] = kills[i] || ( krng.length() != irng.length() && krng.overlaps( irng ) );
            }
        }

        // Removing from the back keeps the remaining indexes valid; k is an int, so this removes
        // by index.
        for( int k = kills.length - 1; k >= 0; -- k ) {
            if( kills[k] ) {
                textRanges.remove( k );
            }
        }
    }

    /**
     * Expects the ranges sorted by start; k is the first input index not yet copied or skipped.
     * With "a[b]c" and range 1..3 the result is "ac", and an empty list returns the whole input.
     */
    public static String removeRanges( String input, ArrayList cit )
    {
        StringBuilder txt = new StringBuilder( input.length() );
        int k = 0;
        for( Iterator i = cit.iterator(); i.hasNext(); ) {
            TextRange rng = (TextRange) i.next();
            if( k < rng.start ) {
                txt.append( input, k, rng.start );
            }
            k = rng.end + 1;
        }
        txt.append( input.substring( k ) );

        return txt.toString();
    }

    @Override
    public boolean equals( Object other )
    {
        if( this == other ) return true;
        if( other == null || getClass() != other.getClass() ) return false;

        TextRange rng = (TextRange) other;

        if( this.end   != rng.end ) return false;
        if( this.start != rng.start ) return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        int result = start;
        result = 31 * result + end;
        return result;
    }

}
