/*
 * One helper that passes on a stored colour after trimming it; a null colour throws
 * NullPointerException.
 */
package com.cyrezo.fora.web;

/**
 * Colour values for the page's CSS and the copied SVGs.
 */
public class ColorUtils {

    /**
     * The stored colours are CSS names ("white") or hex codes ("#e3e3e7"), which CSS and SVG fill
     * accept as they are, so only surrounding blanks are dropped.
     */
    public static String toCssColor(String color) {
        return color.trim();
    }
}
