/*
 * Holds a named colour with alpha and RGB channels, and its identity is the name alone. equals,
 * hashCode and compareTo all look only at the normalised name, so these colours can be sorted and
 * binary-searched by name.
 */
package com.cyrezo.fora.format3;

import java.util.Locale;
import java.util.Objects;

public class Color2 implements Comparable {

    public String name;
    public int alpha;
    public int red;
    public int green;
    public int blue;

    public Color2( String name, int red, int green, int blue )
    {
        this( name, 255, red, green, blue );
    }

    public Color2( String name, int alpha, int red, int green, int blue )
    {
        // Trimming and English-locale lower-casing make name comparisons ignore case and
        // surrounding spaces; a null name throws here.
        this.name  = name.trim().toLowerCase( Locale.ENGLISH );
        this.alpha = alpha;
        this.red   = red;
        this.green = green;
        this.blue  = blue;
    }

    @Override
    public boolean equals( Object other )
    {
        if( this == other ) return true;
        if( other == null || getClass() != other.getClass() ) return false;

        Color2 color2 = (Color2) other;

        return Objects.equals( this.name, color2.name );
    }

    @Override
    public int hashCode()
    {
        return Objects.hash( name );
    }

    public int compareByName( Color2 that )
    {
        return this.name.compareTo( that.name );
    }

    @Override
    public int compareTo( Object o )
    {
        // The raw Object is cast, so comparing with anything but a Color2 throws
        // ClassCastException.
        return compareByName( (Color2) o );
    }

}
