package com.cyrezo.fora.dictionary;

import java.util.regex.Pattern;

/** Pre-compiled HTML/URL patterns. */
public class HtmlPatterns
{
    /** Html tag pattern. */
    public static final Pattern htmlTagPattern = Pattern.compile(
            "<([a-z][a-z0-9]*)[^>]*>(.*?)</\\1>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);

    /** URL pattern. */
    public static final Pattern urlPattern = Pattern.compile("^(http|ftp|file)[s]?://(.+?)$",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);

    /** Http pattern. */
    public static final Pattern httpUrlPattern = Pattern.compile("^(http|ftp)[s]?://(.+?)$",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);

}
