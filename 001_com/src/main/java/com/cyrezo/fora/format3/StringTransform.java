/*
 * Declares a single string-to-string conversion for implementations to supply.
 */
package com.cyrezo.fora.format3;

public interface StringTransform {

    public abstract String transform( String s );

}
