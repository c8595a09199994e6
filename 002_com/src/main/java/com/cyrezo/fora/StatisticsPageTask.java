/*
 * Builds an HTML statistics table for the dictionaries in a WordEntry and shows it in the message
 * panel. The page has one header row, one row per dictionary id, and then a summary block with the
 * dictionary count, total articles and total size. The WordEntry arrays are read in parallel by
 * position, so each array the row loop touches must be at least as long as dictionaryIds.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.dictionary.WordEntry;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.util.language.Language;
import com.cyrezo.fora.text2.TextUtils;
import java.text.NumberFormat;

class StatisticsPageTask implements Runnable {

  final WordEntry entry;

  final DictionaryListListener listener;

  StatisticsPageTask(DictionaryListListener listener, WordEntry entry) {
    this.listener = listener;
    this.entry = entry;
  }

  @Override
  public void run() {
    // total sums sizes and articles sums articleCounts, each over its own array length. Both sums
    // are computed before any row is written, because every row's percentage needs the total.
    long total = 0;
    int articles = 0;
    for (int index = 0; index < entry.articleCounts.length; ++index) {
      articles += entry.articleCounts[index];
    }
    for (int index = 0; index < entry.sizes.length; ++index) {
      total += entry.sizes[index];
    }
    StringBuilder buffer = new StringBuilder();
    buffer.append("<table class=\"stats border_light result_center\">");
    buffer.append("<tr>");
    buffer.append("<td class=\"stats_head_cell border\">");
    // Header labels are translated and escaped, and their order must match the cell order of the
    // rows below.
    buffer.append(HtmlUtil.escapeHtml(listener.handler.messages.translate("option_statistics_name")));
    buffer.append("</td>");
    buffer.append("<td class=\"stats_head_cell border\">");
    buffer.append(HtmlUtil.escapeHtml(listener.handler.messages.translate("option_statistics_description")));
    buffer.append("</td>");
    buffer.append("<td class=\"stats_head_cell border\">");
    buffer.append(HtmlUtil.escapeHtml(listener.handler.messages.translate("option_statistics_source")));
    buffer.append("</td>");
    buffer.append("<td class=\"stats_head_cell border\">");
    buffer.append(HtmlUtil.escapeHtml(listener.handler.messages.translate("option_statistics_target")));
    buffer.append("</td>");
    buffer.append("<td class=\"stats_head_cell border\">");
    buffer.append(HtmlUtil.escapeHtml(listener.handler.messages.translate("option_statistics_full_text_search")));
    buffer.append("</td>");
    buffer.append("<td class=\"stats_head_cell border\">");
    buffer.append(HtmlUtil.escapeHtml(listener.handler.messages.translate("option_statistics_volumes")));
    buffer.append("</td>");
    buffer.append("<td class=\"stats_head_cell border\">");
    buffer.append(HtmlUtil.escapeHtml(listener.handler.messages.translate("option_statistics_articles")));
    buffer.append("</td>");
    buffer.append("<td class=\"stats_head_cell border\">");
    buffer.append(HtmlUtil.escapeHtml(listener.handler.messages.translate("option_statistics_size")));
    buffer.append("</td>");
    buffer.append("<td class=\"stats_head_cell border\">");
    buffer.append(HtmlUtil.escapeHtml(listener.handler.messages.translate("option_statistics_percent_size")));
    buffer.append("</td>");
    buffer.append("</tr>");
    // The loop variable shadows the field, so the field is reached as this.entry inside the loop.
    for (int entry = 0; entry < this.entry.dictionaryIds.length; ++entry) {
      buffer.append("<tr>");
      buffer.append("<td class=\"stats_cell border_light\">");
      // Source codes longer than 16 characters are shortened by TextUtils.ellipsize.
      buffer.append(HtmlUtil.escapeHtml(TextUtils.ellipsize(this.entry.sourceCodes[entry], 16, false)));
      buffer.append("</td>");
      buffer.append("<td class=\"stats_cell border_light\">");
      buffer.append("<center><button onclick=\"send('msg://").append(StringUtils.encode(this.entry.sourceCodes[entry])).append(",")
          .append(StringUtils.encode(this.entry.targetCodes[entry])).append("');\">")
          .append(HtmlUtil.escapeHtml(listener.handler.messages.translate("option_statistics_view"))).append("</button></center>");
      buffer.append("</td>");
      buffer.append("<td class=\"stats_cell border_light\">");
      // Language codes are turned into display names by Language.fromCode before escaping.
      buffer.append(HtmlUtil.escapeHtml(Language.fromCode(this.entry.sourceLanguages[entry])));
      buffer.append("</td>");
      buffer.append("<td class=\"stats_cell border_light\">");
      // A null target language shows "-" instead of a language name.
      buffer.append(HtmlUtil.escapeHtml(this.entry.targetLanguages[entry] != null ? Language.fromCode(this.entry.targetLanguages[entry])
          : "-"));
      buffer.append("</td>");
      buffer.append("<td class=\"stats_cell border_light\">");
      // The unnamed checkbox is checked unless full text is disabled for that dictionary.
      buffer.append("<center><input type='checkbox' name=''").append(this.entry.fullTextDisabled[entry] ? "" : " checked='checked'")
          .append("/></center>");
      buffer.append("</td>");
      buffer.append("<td class=\"stats_cell border_light\">");
      // NumberFormat.getInstance() formats counts for the default locale.
      buffer.append(HtmlUtil.escapeHtml(NumberFormat.getInstance().format(this.entry.volumeCounts[entry])));
      buffer.append("</td>");
      buffer.append("<td class=\"stats_cell border_light\">");
      buffer.append(HtmlUtil.escapeHtml(NumberFormat.getInstance().format(this.entry.articleCounts[entry])));
      buffer.append("</td>");
      buffer.append("<td class=\"stats_cell border_light\">");
      // Row sizes are formatted by CommonUtils.formatBytes.
      buffer.append(HtmlUtil.escapeHtml(CommonUtils.formatBytes(this.entry.sizes[entry])));
      buffer.append("</td>");
      buffer.append("<td class=\"stats_cell border_light\">");
      // Each row's share of the summed sizes; e.g. sizes 300 and 700 give formatPercent(300, 1000)
      // and formatPercent(700, 1000).
      buffer.append(HtmlUtil.escapeHtml(CommonUtils.formatPercent(this.entry.sizes[entry], total)));
      buffer.append("</td>");
      buffer.append("</tr>");
    }
    buffer.append("</table>");
    buffer.append("<br>");
    buffer.append("<div>");
    // The dictionary count is dictionaryIds.length, the same number as the table rows.
    buffer.append(HtmlUtil.escapeHtml(listener.handler.messages.format("option_statistics_dictionaries", -1,
        new Object[]{entry.dictionaryIds.length})))
        .append(
        "<br>");
    // The article total is grouped for the locale before it goes into the message.
    buffer.append(
        HtmlUtil.escapeHtml(listener.handler.messages.format("option_statistics_total_articles", -1, new Object[]{NumberFormat.getInstance().format(
            articles)}))).append("<br>");
    // The total size line adds a percentage of the value from MainController.clock.now(), unless
    // that value is -1.
    String text = CommonUtils.formatBytes(total);
    long limit = MainController.clock.now();
    if (limit != -1) text += " (" + CommonUtils.formatPercent(total, limit) + ")";
    buffer.append(HtmlUtil.escapeHtml(listener.handler.messages.format("option_statistics_total_size", -1, new Object[]{text})));
    buffer.append("</div>");
    // The page goes to the message dialog through messages.show, with the message panel, the title
    // "Message" and "hideMessage" as the last argument.
    listener.handler.messages.show(MainController.MESSAGE_DIALOG, buffer.toString(), MainController.MESSAGE_PANEL, "Message", "hideMessage");
  }

}
