/*
 * Holds precompiled shared regular expressions for HTML tags, URLs with an http, ftp or file
 * scheme, inline styles hiding content, and multimedia elements capturing their inner text.
 */
package com.cyrezo.fora.dictionary2;

import java.util.regex.Pattern;

public class HtmlPatterns {
    public static final Pattern TAG = Pattern.compile("</?[a-z][a-z0-9]*[^<>]*>", 98);
    public static final Pattern URL = Pattern.compile("^(http|ftp|file)[s]?://(.+?)$", 98);
    public static final Pattern HIDDEN_DISPLAY = Pattern.compile("display\\s*?:\\s*?none", 98);
    public static final Pattern HIDDEN_VISIBILITY = Pattern.compile("visibility\\s*?:\\s*?hidden", 98);
    public static final Pattern MULTIMEDIA = Pattern.compile("<multimedia[^>]*?>(.*?)</multimedia>", 98);
}
