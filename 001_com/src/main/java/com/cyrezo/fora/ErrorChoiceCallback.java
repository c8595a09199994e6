/*
 * Turns a chosen row of the error list into a plain-text report and shows it in a message dialog
 * titled with that row's title. The times, errors and titles arrays are read with the same row id,
 * so they must stay parallel and equally long.
 */
package com.cyrezo.fora;

import java.io.PrintWriter;
import java.io.StringWriter;

import com.cyrezo.fora.util.CommonUtils;

class ErrorChoiceCallback implements ChoiceListener2 {
    final Long[] times;
    final Throwable[] errors;
    final String[] titles;
    final ErrorListTask owner;

    ErrorChoiceCallback(ErrorListTask owner, Long[] times, Throwable[] errors, String[] titles) {
        this.owner = owner;
        this.times = times;
        this.errors = errors;
        this.titles = titles;
    }

    @Override
    public void onChoice(int rowId) {
        // -1 means no row was chosen, and nothing is shown.
        if (rowId != -1) {
            // The report is built in a StringWriter so printStackTrace can write into the same
            // buffer through a PrintWriter, after the time, version, WebView folder and language
            // sections.
            StringWriter sw = new StringWriter();
            sw.write("Time:\n");
            sw.write(CommonUtils.formatDateTime(times[rowId]) + "\n");
            sw.write("\n");
            sw.write("App Version:\n");
            sw.write(AppVersion.getVersionNumber(false) + "\n");
            sw.write("\n");
            sw.write("WebView Info:\n");
            sw.write(owner.outer.webViewFolder + "\n");
            sw.write("\n");
            sw.write("System Info:\n");
            sw.write(MainController.platformInfo.getLanguage() + "\n");
            sw.write("\n");
            errors[rowId].printStackTrace(new PrintWriter(sw));
            // Closing the report calls the host's refresh through ErrorDoneCallback.
            owner.outer.showMessageDialog(new ErrorDoneCallback(this), titles[rowId], sw.toString());
        }
    }
}
