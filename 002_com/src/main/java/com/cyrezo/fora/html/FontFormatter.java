/*
 * Wraps tags[2] in the HTML element named by tags[1], compared case-insensitively, after cutting
 * the text past its first | and then past its first =. Type Big with text "size|x=hi" gives
 * <big>hi</big>. huge also maps to big, and unknown types return the bare text.
 */
package com.cyrezo.fora.html;

final class FontFormatter implements TagRenderer {

    @Override
    public String render(String[] tags) {
        String type = tags[1];
        String text = tags[2];
        int index = text.indexOf("|");
        if (index != -1) text = text.substring(index + 1);
        index = text.indexOf("=");
        if (index != -1) text = text.substring(index + 1);
        type = type.toLowerCase();
        if ("small".equals(type)) return "<small>" + text + "</small>";
        if ("big".equals(type) || "huge".equals(type)) return "<big>" + text + "</big>";
        if ("bold".equals(type)) return "<b>" + text + "</b>";
        if ("italic".equals(type)) return "<i>" + text + "</i>";
        if ("underline".equals(type)) return "<u>" + text + "</u>";
        if ("sub".equals(type)) return "<sub>" + text + "</sub>";
        if ("sup".equals(type)) return "<sup>" + text + "</sup>";
        return text;
    }

}
