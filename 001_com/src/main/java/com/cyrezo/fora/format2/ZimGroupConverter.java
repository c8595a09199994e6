/*
 * Formats a group article by handing it to formatGroup with a new ZimConverter and the flag false.
 */
package com.cyrezo.fora.format2;

public class ZimGroupConverter extends MarkupFormat {
    public String getName() {
        return "ZIMGroup";
    }

    @Override
    public String format(String word, String article, FormatHelper helper) {
        return formatGroup(article, helper, new ZimConverter(), false);
    }
}
