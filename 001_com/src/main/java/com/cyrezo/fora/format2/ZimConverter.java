/*
 * Makes sure an HTML article shows its headword as an h1 heading, then strips scripts and escapes
 * the text. If an h1 containing the word already exists (any case, across lines), the article is
 * kept as is. Otherwise <h1>word</h1> is inserted right after the opening zim_content div, or
 * before the article when there is no such div.
 */
package com.cyrezo.fora.format2;


import com.cyrezo.fora.html.HtmlUtil;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZimConverter extends MarkupFormat {
    public String getName() {
        return "ZIM";
    }

    @Override
    public String format(String word, String article, FormatHelper fixHelper) {
        StringBuilder output = new StringBuilder();

        // Pattern.quote makes the word match literally, so regex characters in it do not change
        // the pattern.
        Pattern p = Pattern.compile("<h1[^<>]*?>(.*?)" + Pattern.quote(word) + "(.*?)</h1>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
        Matcher m = p.matcher(article);
        if (m.find()) {         // has h1 header
            output.append(article);
        }
        else {                  // no h1 header
            String openH1 = "<h1>" + word + "</h1>";
            String pageContentDiv = "<div class=\"zim_content\">";
            int pageContentPos = article.indexOf(pageContentDiv);
            if (pageContentPos != -1) {
                // Example: the div found at position 10 with a 23-character tag gives 33, so the
                // heading goes just inside the div.
                int pageContentEnd = pageContentPos + pageContentDiv.length();
                output.append(article, 0, pageContentEnd);
                output.append(openH1);
                output.append(article.substring(pageContentEnd));
            }
            else {
                output.append(openH1);
                output.append(article);
            }
        }

        return escapeText(HtmlUtil.stripScripts(output.toString()));
    }
}
