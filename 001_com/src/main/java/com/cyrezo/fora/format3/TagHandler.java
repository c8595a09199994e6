/*
 * Declares the contract the tag handlers share: render takes an array of string parts and returns
 * the text to emit.
 */
package com.cyrezo.fora.format3;

public interface TagHandler {

    public abstract String render( String[] args );

}
