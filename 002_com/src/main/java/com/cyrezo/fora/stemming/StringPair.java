/*
 * Mutable holder that groups two strings as public first and second fields.
 */
package com.cyrezo.fora.stemming;

public class StringPair {
    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String first;
    public String second;
}
