package com.cyrezo.fora.html;

final class AbbreviationFormatter implements TagRenderer {

    @Override
    public String render(String[] tags) {
        String type = tags[1];
        String text = tags[2];
        String more = tags[3];
        int index = more.indexOf("|");
        // Keeps only the trimmed text before the first pipe, so "A | B" becomes "A".
        if (index != -1) more = more.substring(0, index).trim();
        // Matches the type case-insensitively, so "AbbrLink" also takes this branch.
        if ("abbrlink".equals(type.toLowerCase())) return "<a href=\"word://" + more + "\">" + text + "</a>";
        return "<abbr title=\"" + more + "\">" + text + "</abbr>";
    }

}
