package com.cyrezo.fora;

import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.util.language.Language;
import com.cyrezo.fora.core.ui.DialogLabels;
import com.cyrezo.fora.dictionary3.DictionaryParser;
import com.cyrezo.fora.dictionary3.StringPair;
import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.html.XmlUtils;
import java.util.Locale;

class PropertiesDialogBuilder implements Runnable {
    final PropertiesDialogTask task;

    PropertiesDialogBuilder(PropertiesDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.encodingOnly) {
            final StringPair[] charsets = DictionaryParser.CHARSETS;
            // One extra slot is kept at the end for the entry that opens the full list, and
            // EncodingChoiceListener treats that last index specially.
            final String[] names = new String[charsets.length + 1];
            for (int i = 0; i < charsets.length; i++) {
                names[i] = charsets[i].first;
            }

            // the last item opens the full list of encodings.
            names[names.length - 1] = task.owner.getString("dict_props_more_encodings");

            task.owner.showChoiceDialog(new EncodingChoiceListener(this, names, charsets),
                    (task.name != null ? task.name : FileUtils.stripExtension(task.file.getName())) + ": " +
                    task.owner.getString("dict_props_file_encoding_title"), names, null, false);
            return;
        }
        final PropertyList properties = new PropertyList();
        // The name falls back to the file name passed through FileUtils.stripExtension. A null
        // description becomes empty, so toString() on the text field value is never called on
        // null.
        properties.putString("Name", task.name != null ? task.name : FileUtils.stripExtension(task.file.getName()));
        properties.putString("Description", task.description != null ? task.description : "");
        // Without a current profile the form is not rendered. The wizard asks for the name instead
        // and the method returns.
        if (!MainController.lookupServer.getCurrentProfile()) {
            final String title = task.owner.getString("dict_props_title");
            task.owner.showNameStep(new PropertiesWizardCallback(this, properties, title),
                    title, task.owner.getString("dict_props_wizard_notice"));
            return;
        }

        // The typeof guard makes this a no-op when the page defines no hideProgress function.
        task.owner.webView.evaluate("typeof(hideProgress) == 'function' && hideProgress();");
        final StringBuilder sb = new StringBuilder();
        sb.append("<div class=\"").append(MainController.getBodyClass()).append("\">");
        sb.append("<div>").append(task.owner.getFormatter().format(HtmlUtil.escapeHtml(task.owner.getString("dict_props_title") + ": " + FileUtils.pathName(task.file, true)))).append("</div><br>");

        final String[] labels = {
                task.owner.getString("dict_props_name"),
                task.owner.getString("dict_props_description"),
                task.owner.getString("dict_props_from_language"),
                task.owner.getString("dict_props_to_language"),
                task.owner.getString("dict_props_encoding")};
        // 3: single line text, 4: multi line text, 5: selection list
        final int[] types = {
                3,
                4,
                5,
                5,
                5};
        // Option lists for the selection fields. The text fields have null here and never read it.
        final String[][] groups = {
                null,
                null,
                MainController.languageNames,
                MainController.languageNames,
                MainController.encodings};
        // Each language index comes from the explicit language code, or else from defaultLanguages
        // (entry 0 for the source, 1 for the target). The encoding select always starts at index
        // 0.
        final Object[] values = {
                properties.getString("Name", null),
                properties.getString("Description", null),
                Integer.valueOf(Language.indexOf(MainController.languages, task.fromLanguage != null ? new Locale(task.fromLanguage) : new Locale(task.defaultLanguages[0]))),
                Integer.valueOf(Language.indexOf(MainController.languages, task.toLanguage != null ? new Locale(task.toLanguage) : new Locale(task.defaultLanguages[1]))),
                Integer.valueOf(0),
        };

        final int sum = labels.length;
        for (int i = 0; i < sum; i++) {
            final String name = HtmlUtil.escapeHtml(labels[i]);
            final int type = types[i];
            final String[] values2 = groups[i];
            final Object selected = values[i];
            // The element ids pf_0 to pf_4 tie each field to the value-collecting script built
            // below.
            final String htmlName = "pf_" + i;

            sb.append("<div class='propsItem'>");
            sb.append("<div class='propsItemTitle'>").append(name).append(":").append("</div>");
            sb.append("<div>");
            switch (type) {
                case 3: {
                    // The value is XML-escaped, so markup typed into a name cannot close the
                    // textarea early.
                    sb.append("<div>" + "<textarea id='").append(htmlName).append("' style='width: 100%;' " + "rows='1'>").append(XmlUtils.escapeXml(selected.toString())).append("</textarea>" + "</div>");
                    break;
                }
                case 4: {
                    sb.append("<div>" + "<textarea id='").append(htmlName).append("' style='width: 100%;' " + "rows='5'>").append(XmlUtils.escapeXml(selected.toString())).append("</textarea>" + "</div>");
                    break;
                }
                case 5: {
                    sb.append("<div><select id='").append(htmlName).append("' style='width: 100%;'>");
                    for (int j = 0; j < values2.length; j++) {
                        // Option values are list indices, so the form reports positions in
                        // languageNames or encodings rather than their text.
                        sb.append("<option value='").append(j).append("'").append(j == ((Integer) selected).intValue() ? " selected='selected'" : "").append(">").append(HtmlUtil.escapeHtml(values2[j])).append("</option>");
                    }
                    sb.append("</select></div>");
                    break;
                }
                default:
                    break;
            }
            sb.append("</div>");
            sb.append("</div><br>");
        }
        // Produces a comma list such as "7,<encoded name>,<encoded description>,3,5,0" for
        // dictionary 7. Text fields are wrapped in encode64, and selects give their index.
        String script = "String(" + task.dictionaryId + ") + ',' + ";
        for (int i = 0; i < sum; i++) {
            final String htmlName = "pf_" + i;
            switch (types[i]) {
                case 3:
                case 4: {
                    script += "encode64(String(document.getElementById('" + htmlName + "').value))";
                    break;
                }
                case 5: {
                    script += "String(document.getElementById('" + htmlName + "').value)";
                    break;
                }
                default:
                    break;
            }
            // Separators go only between fields, never after the last one.
            if (i != sum - 1) {
                script += " + ',' + ";
            }
        }

        // layout ok/cancel buttons and assemble html.
        final String[] buttons = DialogLabels.padAll(new String[]{
            task.owner.getString("dialog_cancel"),
            task.saveMode ? task.owner.getString("dialog_save") : task.owner.getString("dialog_continue")});
        // buttons[0] is cancel and buttons[1] is the confirm label (save in saveMode, otherwise
        // continue). The HTML places confirm first.
        sb.append("<center>");
        sb.append("<button onclick=\"send('nav://propsOK' + (").append(script).append("));\">");
        sb.append(HtmlUtil.escapeHtml(buttons[1])).append("</button>");
        sb.append("<button onclick=\"send('nav://propsCancel');\">");
        sb.append(HtmlUtil.escapeHtml(buttons[0])).append("</button>");
        sb.append("</center>");
        sb.append("</div><br>");
        task.owner.getFrame("Properties").setHtml(sb.toString());
    }
}
