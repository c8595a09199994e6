/*
 * Orders TextRange objects ascending by start alone and ignores end. It casts its raw arguments,
 * so any other type throws ClassCastException.
 */
package com.cyrezo.fora.format3;

import java.util.Comparator;

class TextRangeComparator implements Comparator {

    public int compareStarts( TextRange left, TextRange right )
    {
        return Integer.compare( left.start, right.start );
    }

    @Override
    public int compare( Object o1, Object o2 )
    {
        return compareStarts( (TextRange) o1, (TextRange) o2 );
    }

}
