/*
 * A row holding a key, a label, a value and a template that contains a #VALUE# placeholder.
 */
package com.cyrezo.fora;

class TemplateRow {
    String key;
    String label;
    String value;
    String template;

    TemplateRow(String key, String label, String value, String template) {
        this.key = key;
        this.label = label;
        this.value = value;
        this.template = template;
    }

    /**
     * Joins the templates of rows with a non-empty value, each with the value substituted and
     * followed by a newline. Returns null, not an empty string, when every value is empty.
     */
    static String buildHtml(TemplateRow[] rows) {
        StringBuilder sb = new StringBuilder();
        for (TemplateRow row : rows) {
            if (row.value.length() != 0) {
                sb.append(row.template.replace("#VALUE#", row.value)).append("\n");
            }
        }
        if (sb.length() == 0) {
            return null;
        } else {
            return sb.toString();
        }
    }
}
