/*
 * Formats a group article by handing it to formatGroup with a new XdxfFormat and the flag false.
 */
package com.cyrezo.fora.format2;

public class XdxfGroupConverter  extends MarkupFormat {
    public String getName() {
        return "XDXFGroup";
    }

    @Override
    public String format(String word, String article, FormatHelper helper) {
        return formatGroup(article, helper, new XdxfFormat(), false);
    }
}
