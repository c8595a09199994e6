/*
 * Builds an HTML report from the parallel arrays of a DictionaryEntry and shows it through the
 * owner chain. It sums article counts and byte sizes first, because every percentage cell needs
 * the grand size. It then emits a table with one row per dictionary, a second table of Hunspell
 * entries only when there are any, and a closing block with the dictionary count, total articles
 * and total size. Every text taken from resources or the data passes through escapeHtml before it
 * enters the markup.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.language.Language;
import com.cyrezo.fora.dictionary.DictionaryEntry;
import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.text.TextUtils;
import com.cyrezo.fora.util.Codecs;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * It reports the statistics of the dictionaries as an HTML table.
 *
 * @see StatisticsReport#run
 */
class StatisticsReport implements Runnable {
    StatisticsReport(ItemResultCallback owner, DictionaryEntry stats) {
        this.owner = owner;
        this.stats = stats;
    }

    @Override
    public void run() {
        // compute total number of articles
        int total = 0;
        // An int sum of the per-dictionary article counts, used only for the total-articles line.
        for (int i = 0; i < stats.articles.length; i++) {
            total += stats.articles[i];
        }

        // compute the size of all files
        long size = 0;
        for (int i = 0; i < stats.sizes.length; i++) {
            size += stats.sizes[i];
        }
        // Hunspell sizes join the same total, so percentages in both tables share one denominator:
        // with dictionaries of 300 and 100 bytes and a 100-byte Hunspell entry, the total is 500
        // and the 300-byte dictionary is set against 500 rather than 400.
        for (int i = 0; i < stats.hunspellSizes.length; i++) {
            size += stats.hunspellSizes[i];
        }

        // build HTML
        StringBuilder s = new StringBuilder();
        s.append("<table class=\"stats border_light result_center\">");
        s.append("<tr>");
        s.append("<td class=\"stats_head_cell border\">").append(HtmlUtil.escapeHtml(owner.owner.owner.getString("option_statistics_name"))).append("</td>");
        s.append("<td class=\"stats_head_cell border\">").append(HtmlUtil.escapeHtml(owner.owner.owner.getString("option_statistics_description"))).append("</td>");
        s.append("<td class=\"stats_head_cell border\">").append(HtmlUtil.escapeHtml(owner.owner.owner.getString("option_statistics_source"))).append("</td>");
        s.append("<td class=\"stats_head_cell border\">").append(HtmlUtil.escapeHtml(owner.owner.owner.getString("option_statistics_target"))).append("</td>");
        s.append("<td class=\"stats_head_cell border\">").append(HtmlUtil.escapeHtml(owner.owner.owner.getString("option_statistics_full_text_search"))).append("</td>");
        s.append("<td class=\"stats_head_cell border\">").append(HtmlUtil.escapeHtml(owner.owner.owner.getString("option_statistics_volumes"))).append("</td>");
        s.append("<td class=\"stats_head_cell border\">").append(HtmlUtil.escapeHtml(owner.owner.owner.getString("option_statistics_articles"))).append("</td>");
        s.append("<td class=\"stats_head_cell border\">").append(HtmlUtil.escapeHtml(owner.owner.owner.getString("option_statistics_size"))).append("</td>");
        s.append("<td class=\"stats_head_cell border\">").append(HtmlUtil.escapeHtml(owner.owner.owner.getString("option_statistics_percent_size"))).append("</td>");
        s.append("</tr>");

        // Rows are driven by dictionaries.length, so names, descriptions, languages,
        // fullTextSearchDisabled, volumes, articles and sizes must each have at least that many
        // elements.
        for (int i = 0; i < stats.dictionaries.length; i++) {
            s.append("<tr>");
            // The shown name is shortened through TextUtils.truncate with a limit of 16, while the
            // full name still goes into the button below.
            s.append("<td class=\"stats_cell border_light\">").append(HtmlUtil.escapeHtml(TextUtils.truncate(stats.names[i], 16, false))).append("</td>");
            s.append("<td class=\"stats_cell border_light\"><center><button onclick=\"send('msg://").append(Codecs.base64Encode(stats.names[i])).append(",").append(Codecs.base64Encode(stats.descriptions[i])).append("');\">").append(HtmlUtil.escapeHtml(owner.owner.owner.getString("option_statistics_view"))).append("</button></center></td>");
            s.append("<td class=\"stats_cell border_light\">").append(HtmlUtil.escapeHtml(Language.localizedName(stats.sourceLanguages[i]))).append("</td>");
            // A dictionary with no target language shows "-" instead of a localized name.
            s.append("<td class=\"stats_cell border_light\">").append(HtmlUtil.escapeHtml(stats.targetLanguages[i] == null ? "-" : Language.localizedName(stats.targetLanguages[i]))).append("</td>");
            // The checkbox is checked when full-text search is not disabled; the inserted text is
            // constant, so it needs no escaping.
            s.append("<td class=\"stats_cell border_light\"><center><input type='checkbox' name=''").append(stats.fullTextSearchDisabled[i] ? "" : " checked='checked'").append("/></center></td>");
            // NumberFormat.getInstance uses the default locale, so grouping and separators follow
            // the user's settings.
            s.append("<td class=\"stats_cell border_light\">").append(HtmlUtil.escapeHtml(NumberFormat.getInstance().format(stats.volumes[i]))).append("</td>");
            s.append("<td class=\"stats_cell border_light\">").append(HtmlUtil.escapeHtml(NumberFormat.getInstance().format(stats.articles[i]))).append("</td>");
            s.append("<td class=\"stats_cell border_light\">").append(HtmlUtil.escapeHtml(CommonUtils.formatBytes(stats.sizes[i]))).append("</td>");
            s.append("<td class=\"stats_cell border_light\">").append(HtmlUtil.escapeHtml(CommonUtils.formatPercent(stats.sizes[i], size))).append("</td>");
            s.append("</tr>");
        }

        s.append("</table>");
        s.append("<br>");

        // The Hunspell table is skipped entirely when hunspellNames is empty, and its rows use
        // hunspellNames.length for the languages and sizes arrays too.
        if (stats.hunspellNames.length != 0) {
            s.append("<table class=\"border_light result_center\">");
            s.append("<tr>");
            s.append("<td class=\"stats_head_cell border\">").append(HtmlUtil.escapeHtml(owner.owner.owner.getString("option_statistics_name"))).append("</td>");
            s.append("<td class=\"stats_head_cell border\">").append(HtmlUtil.escapeHtml(owner.owner.owner.getString("option_statistics_hunspell_language"))).append("</td>");
            s.append("<td class=\"stats_head_cell border\">").append(HtmlUtil.escapeHtml(owner.owner.owner.getString("option_statistics_size"))).append("</td>");
            s.append("<td class=\"stats_head_cell border\">").append(HtmlUtil.escapeHtml(owner.owner.owner.getString("option_statistics_percent_size"))).append("</td>");
            s.append("</tr>");

            for (int i = 0; i < stats.hunspellNames.length; i++) {
                s.append("<tr>");
                s.append("<td class=\"stats_cell border_light\">").append(HtmlUtil.escapeHtml(stats.hunspellNames[i])).append("</td>");
                // Each Hunspell language is held as a string and wrapped in a Locale to obtain its
                // localized name.
                s.append("<td class=\"stats_cell border_light\">").append(HtmlUtil.escapeHtml(Language.localizedName(new Locale(stats.hunspellLanguages[i])))).append("</td>");
                s.append("<td class=\"stats_cell border_light\">").append(HtmlUtil.escapeHtml(CommonUtils.formatBytes(stats.hunspellSizes[i]))).append("</td>");
                s.append("<td class=\"stats_cell border_light\">").append(HtmlUtil.escapeHtml(CommonUtils.formatPercent(stats.hunspellSizes[i], size))).append("</td>");
                s.append("</tr>");
            }

            s.append("</table>");
            s.append("<br>");
        }

        s.append("<div>");
        // Counts every dictionary entry, including any with zero articles.
        s.append(HtmlUtil.escapeHtml(owner.owner.owner.formatString("option_statistics_dictionaries", -1, new Object[]{stats.dictionaries.length}))).append("<br>");
        s.append(HtmlUtil.escapeHtml(owner.owner.owner.formatString("option_statistics_total_articles", -1, new Object[]{NumberFormat.getInstance().format(total)}))).append("<br>");
        String sizeString = CommonUtils.formatBytes(size);
        s.append(HtmlUtil.escapeHtml(owner.owner.owner.formatString("option_statistics_total_size", -1, new Object[]{sizeString})));
        s.append("</div>");

        // The assembled HTML goes to showMessage together with the statistics title and the OK
        // text.
        owner.owner.owner.showMessage(MainController.optionStatistics, s.toString(), MainController.okText, "Message", "hideMessage");
    }

    final DictionaryEntry stats;
    final ItemResultCallback owner;
}
