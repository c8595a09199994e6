/*
 * Maps one input string to a transformed output string.
 */
package com.cyrezo.fora.html;

public interface TextTransform {

    public String transform(String input);

}
