package com.cyrezo.fora;

import com.cyrezo.fora.dict.DslImporter;
import com.cyrezo.fora.dict.LanguageEncoding;
import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.html.XmlUtils;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.util.language.Language;
import com.cyrezo.fora.text.TextUtils;

import java.util.Locale;

class DictionaryPropsRunnable implements Runnable {
    final DictionaryPropsTask task;

    DictionaryPropsRunnable(DictionaryPropsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Encoding mode returns right after showing the dialog, so none of the form below is built
        // in this mode.
        if (task.chooseEncoding) {
            LanguageEncoding[] encodings = DslImporter.ENCODINGS;
            // One slot more than the encodings: with 3 encodings, items holds 4 entries and index
            // 3 is the more-encodings label, which EncodingChoiceCallback treats as the request
            // for the full charset list.
            String[] items = new String[(encodings.length + 1)];
            for (int i = 0; i < encodings.length; i++) {
                items[i] = encodings[i].label;
            }
            items[items.length - 1] = task.main.getString("dict_props_more_encodings");
            task.main.showChoiceDialog(new EncodingChoiceCallback(this, items, encodings), task.name + ": " + task.main.getString("dict_props_file_encoding_title"), items);
            return;
        }
        // Name and Description are stored here and read back below as the two text field values; a
        // null description is stored as an empty string.
        PropertyList config = LookupServer.createDefaultProps();
        config.storeString("Name", task.name);
        config.storeString("Description", task.description != null ? task.description : "");
        task.main.runScript("hideProgress();");
        StringBuilder html = new StringBuilder();
        html.append("<div class=\"").append(MainController.getResultClass()).append("\">");
        html.append("<div>").append(task.main.getFormatter().formatText(HtmlUtil.escapeHtml(task.main.getString("dict_props_title") + ": " + FileUtils.relativeName(task.file, true)))).append("</div><br>");
        String[] labels = new String[]{task.main.getString("dict_props_name"), task.main.getString("dict_props_description"), task.main.getString("dict_props_from_language"), task.main.getString("dict_props_to_language"), task.main.getString("dict_props_encoding")};
        // 3 = single-line text, 4 = multi-line text, 5 = drop-down list
        int[] types = new int[]{3, 4, 5, 5, 5};
        String[][] options = new String[][]{null, null, MainController.languageCodes, MainController.languageCodes, MainController.charsetNames};
        // Each language select starts at the index of the task's explicit language, else of a
        // Locale built from localeParts[0] for the source or localeParts[1] for the target; the
        // encoding select always starts at index 0.
        Object[] values = new Object[]{config.lookupString("Name", null), config.lookupString("Description", null), Integer.valueOf(Language.indexOf(MainController.languageTags, task.sourceLanguage != null ? new Locale(task.sourceLanguage) : new Locale(task.localeParts[0]))), Integer.valueOf(Language.indexOf(MainController.languageTags, task.targetLanguage != null ? new Locale(task.targetLanguage) : new Locale(task.localeParts[1]))), Integer.valueOf(0)};
        int count = labels.length;
        for (int i = 0; i < count; i++) {
            String label = HtmlUtil.escapeHtml(labels[i]);
            int type = types[i];
            String[] opt = options[i];
            Object value = values[i];
            // Ids pf_0 to pf_4 follow array order and are rebuilt the same way for the OK
            // expression, so labels, types, options and values must stay aligned by index.
            String id = "pf_" + i;
            html.append("<div class='propsItem'>");
            html.append("<div class='propsItemTitle'>").append(label).append(":").append("</div>");
            html.append("<div>");
            switch (type) {
                case 3:
                    html.append("<div><textarea id='").append(id).append("' style='width: 100%;' rows='1'>").append(XmlUtils.escapeXml(value.toString())).append("</textarea></div>");
                    break;
                case 4:
                    html.append("<div><textarea id='").append(id).append("' style='width: 100%;' rows='5'>").append(XmlUtils.escapeXml(value.toString())).append("</textarea></div>");
                    break;
                case 5:
                    html.append("<div><select id='").append(id).append("' style='width: 100%;'>");
                    int j = 0;
                    while (j < opt.length) {
                        // The option whose index equals the Integer value is selected; option
                        // values are indices, not the shown text, so the OK message carries
                        // indices for selects.
                        html.append("<option value='").append(j).append("'").append(j == ((Integer) value).intValue() ? " selected='selected'" : "").append(">").append(HtmlUtil.escapeHtml(opt[j])).append("</option>");
                        j++;
                    }
                    html.append("</select></div>");
                    break;
            }
            html.append("</div>");
            html.append("</div><br>");
        }
        // expr is JavaScript evaluated on click, not a finished string: for dictId 7 it starts
        // String(7) + ',' + encode64(String($('pf_0').value)) and continues field by field.
        StringBuilder expr = new StringBuilder("String(" + task.dictId + ") + ',' + ");
        for (int i = 0; i < count; i++) {
            String id = "pf_" + i;
            switch (types[i]) {
                case 3:
                case 4:
                    expr.append("encode64(String($('").append(id).append("').value))");
                    break;
                case 5:
                    expr.append("String($('").append(id).append("').value)");
                    break;
            }
            // Separators go only between fields, so the result is the id plus five comma-separated
            // values with no trailing comma.
            if (i != count - 1) {
                expr.append(" + ',' + ");
            }
        }
        // Both labels are padded to the longest one; the second reads save when the task is
        // editable and continue otherwise.
        String[] buttonLabels = TextUtils.padAllToLongest(new String[]{task.main.getString("dialog_cancel"), task.editable ? task.main.getString("dialog_save") : task.main.getString("dialog_continue")});
        html.append("<center>");
        html.append("<button onclick=\"send('nav://propsCancel');\">").append(HtmlUtil.escapeHtml(buttonLabels[0])).append("</button>");
        html.append("<button onclick=\"send('nav://propsOK' + (").append(expr).append("));\">");
        html.append(HtmlUtil.escapeHtml(buttonLabels[1]));
        html.append("</button>");
        html.append("</center>");
        html.append("</div><br>");
        // The finished form replaces the text of the box named Properties, which getOrCreateBox
        // supplies.
        task.main.getOrCreateBox("Properties").setText(html.toString());
    }
}
