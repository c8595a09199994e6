/*
 * Builds the home page once the dictionaries are ready. It appends fixed page fragments, passes
 * localized strings to the page script, and attaches the top, content and bottom elements. The
 * content holds a header with the version and the dictionary and article counts, plus a
 * free-edition notice when unlicensed. It then sets optionActive, queues ClearCachesTask and
 * handles the page style. Last, it runs StartupFinisher, either at once or one second after a
 * history-cleared message.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.util.Codecs;

import java.text.NumberFormat;

class StartupTask implements Runnable {
    final DictionaryRefreshRunnable parent;

    StartupTask(final DictionaryRefreshRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Fragments 1 to 5 are appended; index 0 is not used in this method. Fragment 5 is also
        // stored as popup data below.
        for (int i = 1; i <= 5; i++) {

            this.parent.parent.owner.outer.appendHtml(

                this.parent.parent.owner.outer.rootElement,

                this.parent.parent
                    .owner.outer.pageFragments[i]

            );
        }


        // Each localized string is passed to the script as base64 and wrapped in decode64. Quotes
        // or line breaks in a translation therefore cannot end the single-quoted script literal.
        this.parent.parent.owner.outer.runScript("STRING_STOP = decode64('" +
            Codecs.base64Encode(MainController.stopText)
            + "');"
        );

        this.parent.parent.owner.outer.runScript("STRING_STOPPING = decode64('" +
            Codecs.base64Encode(MainController.stoppingText)
            + "');"
        );

        this.parent.parent.owner.outer.runScript("STRING_NOT_FOUND = decode64('" +
            Codecs.base64Encode(MainController.notFoundText)
            + "');"
        );

        this.parent.parent.owner.outer.runScript("STRING_SELECT_ONE_OR_NONE = decode64('" +
            Codecs.base64Encode(MainController.selectOneOrNone)
            + "');"
        );

        // Fragment 5 is stored on the body as a base64 attribute value. Base64 holds no single
        // quote, so the value cannot end the quoted attribute.
        this.parent.parent.owner.outer.runScript("document.body.setAttribute('popup-data','" +
            Codecs.base64Encode(this.parent.parent.owner.outer.pageFragments[5])
            + "');"
        );



        // resetList runs after the fragments are appended and before topElement and then
        // contentElement are attached to rootElement.
        this.parent.parent.owner.outer.resetList();

        this.parent.parent.owner.outer.appendElement(
            this.parent.parent.owner.outer.rootElement,
            this.parent.parent.owner.outer.topElement
        );

        this.parent.parent.owner.outer.appendElement(
            this.parent.parent.owner.outer.rootElement,
            this.parent.parent.owner.outer.contentElement
        );

        StringBuilder builder = new StringBuilder();

        // The header div opened here is closed only at the end, after the info block and the
        // optional free-edition block.
        builder.append("<div class=\"header ")
            .append(MainController.getBorderClass(false)).append("\">");

        builder.append("<center style=\"padding: 3px;\">");

        builder.append("<div style=\"font-size: 1.1em; padding: 1px;\"><b>")
            .append("Alpus")
            .append("</b></div>");

        // The version text is HTML-escaped before insertion. The -1 passed to formatString is the
        // same value the other plain text calls use.
        builder.append("<div>").append(
            HtmlUtil.escapeHtml(
                this.parent.parent.owner.outer.formatString(
                    "ui_version",
                    -1,
                    AppVersion.getVersionName(true)
                )
            )
        ).append("</div>");

        builder.append("</center>");

        StringBuilder infoBuilder = new StringBuilder();

        infoBuilder.append("<center>");

        infoBuilder.append("<div>");

        // Unlike the calls that pass -1, the dictionary count is given both as formatString's
        // second argument and as the value to insert.
        infoBuilder.append(
            this.parent.parent.owner.outer.formatString(

                "splash_info_dicts",

                this.parent.parent.library.dictionaryCount,

                this.parent.parent.library.dictionaryCount

            )
        );

        infoBuilder.append("</div>");

        infoBuilder.append("<div>");

        // Here the raw article count goes in the second argument, while the inserted value is
        // formatted with the default locale's grouping; for example, 1234567 may show as
        // 1,234,567.
        infoBuilder.append(
            this.parent.parent.owner.outer.formatString(
                "splash_info_articles",

                this.parent.parent.library.articleCount,

                NumberFormat.getInstance().
                    format(this.parent.parent.library.articleCount)
            )
        );

        infoBuilder.append("</div>");

        infoBuilder.append("</center>");

        builder.append(infoBuilder);


        // This block appears only when isLicensed returns false. Its message is formatted with the
        // fixed number 5, and its button calls the page's send function with a licensing address.
        if (!this.parent.parent.owner.outer.isLicensed()) {
            builder.append("<center style=\"padding-top: 5px;\">");
            builder.append("<div><b>").append(
                HtmlUtil.escapeHtml(
                    this.parent.parent.owner.outer.getString(
                        "free_edition_title"
                    )
                )
            ).append("</b></div>");

            builder.append("<div>").append(
                HtmlUtil.escapeHtml(
                    this.parent.parent.owner.outer.formatString(
                        "free_edition_message",
                        -1,
                        5
                    )
                )
            ).append("</div>");

            builder.append("<div><button onclick=\"send('nav://licensing');\">")
                .append(HtmlUtil.escapeHtml(

                    this.parent.parent.owner.outer.getString(
                        "free_edition_button_text"
                    )

                )).append("</button></div>");

            builder.append("</center>");
        }

        builder.append("</div>");

        this.parent.parent.owner.outer.appendHtml(
            this.parent.parent.owner.outer.contentElement,
            builder.toString()
        );

        this.parent.parent.owner.outer.appendElement(
            this.parent.parent.owner.outer.contentElement,
            this.parent.parent.owner.outer.bottomElement
        );

        // updateLayout runs only after the header, content and bottom elements are all in place.
        this.parent.parent.owner.outer.updateLayout();


        // isAllowed is called with the setting's value and evaluated first, even when that value
        // is false. optionActive ends up true only when both isAllowed and the setting are true.
        this.parent.parent.owner.outer.optionActive =
            this.parent.parent.owner.outer.platform.
                isAllowed(

                    this.parent.parent.owner.outer.
                        settings.optionRequested

                ) &&

                this.parent.parent.owner.outer.
                    settings.optionRequested;

        // Cache clearing is queued with runOnUiThread rather than run inline.
        this.parent.parent.owner.outer.runOnUiThread(new ClearCachesTask(this));


        // With a saved style, the page reloads with an empty argument when getPageStyle() equals
        // it. With no saved style, the current style is recorded and no reload happens.
        if (this.parent.parent.owner.outer.pageStyle != null) {
            if (this.parent.parent.owner.outer.getPageStyle().equals(this.parent.parent.owner.outer.pageStyle)) {
                this.parent.parent.owner.outer.reloadPage("");
            }
        } else {
            this.parent.parent.owner.outer.pageStyle = this.parent.parent.owner.outer.getPageStyle();
        }


        Runnable action = new StartupFinisher(this);

        // historyCleared is reset so the message shows once. After it, the finisher is delayed by
        // 1000 ms; otherwise it runs inline on this thread.
        if (this.parent.parent.owner.outer.historyCleared) {
            this.parent.parent.owner.outer.historyCleared = false;

            this.parent.parent.owner.outer.showMessage(
                this.parent.parent.owner.outer.
                    getString("browse_history_cleared")
            );

            this.parent.parent.owner.outer.runDelayed(action, 1000);
        } else {
            action.run();
        }


    }
}
