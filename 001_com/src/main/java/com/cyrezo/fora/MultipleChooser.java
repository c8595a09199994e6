/*
 * Holds a paged list of string items with their derived ids and button labels. FileChooser and
 * SelectionChooser share it, and the renderers read it. setItems derives one id per item and sends
 * the id list and selection modes to the page script. The page methods turn pageOffset and
 * pageSize into the numbers the toolbar shows.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.OperatingSystem;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.text.TextUtils;

import java.util.Objects;

class MultipleChooser {
    final MainController host;
    public String[] items;
    /**
     * Index of the first visible item; 0 means the first page.
     */
    public int pageOffset;
    /**
     * Items per page, 50 unless changed elsewhere.
     */
    public int pageSize;
    /**
     * Parallel to items, and null whenever setItems got null.
     */
    public String[] itemIds;
    public String idsCsv;
    public String okLabel;
    public String cancelLabel;
    public boolean multiSelect;
    public boolean selectAllEnabled;
    public String chooserId;

    public MultipleChooser(MainController host,
                           String chooserId,
                           String[] items,
                           String okLabel,
                           String cancelLabel,
                           boolean multiSelect,
                           boolean selectAllEnabled) {

        this.host = host;
        this.pageOffset = 0;
        this.pageSize = 50;
        this.itemIds = null;
        this.idsCsv = null;

        this.chooserId = chooserId;
        this.items = items;
        this.okLabel = okLabel;
        this.cancelLabel = cancelLabel;
        this.multiSelect = multiSelect;
        this.selectAllEnabled = selectAllEnabled;
    }

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;

        if (items != null) {
            this.itemIds = new String[items.length];

            for (int i = 0; i < this.itemIds.length; i++) {
                // Adding the index keeps ids apart for duplicate items, e.g. "a" at 0 and "a" at 3
                // give different inputs.
                itemIds[i] = Codecs.md5Hex(items[i] + "-" + i);
            }

            // The comma-joined list, e.g. "x,y,z", is what the page script receives.
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < this.itemIds.length; i++) {
                sb.append(this.itemIds[i]);
                if (i != this.itemIds.length - 1) {
                    sb.append(",");
                }
            }

            this.idsCsv = sb.toString();

            // Runs on every non-null setItems, so the page script is set up again with the new ids
            // and modes each time.
            host.runScript("initializeMultipleChooser();");
            host.runScript("setMultipleChooserIds('" + this.idsCsv + "',"
                    + (selectAllEnabled ? "true" : "false") + ");");
            host.runScript("setMultipleChooserMultiSelection("
                    + (multiSelect ? "true" : "false") + ");");
        } else {
            this.itemIds = null;
            this.idsCsv = null;
        }


    }

    // File choosers get "Home", "Show" and "Options"; multi-selection adds status, "All" and "None".
    public StringBuilder buildToolbarHtml() {
        StringBuilder html = new StringBuilder();

        if (this instanceof FileChooser) {
            html.append("<button onclick=\"send('nav://fileChooserHome');\">"
                    + HtmlUtil.escapeHtml(host.getString("multiple_chooser_home")) + "</button>");

            if (OperatingSystem.isDesktop()) {
                // The Show button passes the state id, which FileChooser.fileForId maps back to
                // the current directory.
                html.append("<button onclick=\"showMultipleChooserItem('fileChooserShow','"
                        + ((FileChooser) this).getStateId() + "');\">"
                        + HtmlUtil.escapeHtml(host.getString("multiple_chooser_show")) + "</button>");
            }

            html.append("<button onclick=\"send('nav://fileChooserOptions');\">"
                    + HtmlUtil.escapeHtml(host.getString("multiple_chooser_options")) + "</button>");
        }

        if (multiSelect) {
            // The status starts at zero of the item count, e.g. "0 / 120".
            html.append("<button id=\"multipleChooserStatus\">0 / " + items.length + "</button>");

            String[] labels = TextUtils.padAllToLongest(new String[]{
                    host.getString("dialog_all"),
                    host.getString("dialog_none")});

            html.append("<button onclick=\"selectAllMultipleChooser();\">" + HtmlUtil.escapeHtml(labels[0]) + "</button>");
            html.append("<button onclick=\"selectNoneMultipleChooser();\">" + HtmlUtil.escapeHtml(labels[1]) + "</button>");
        }

        return html;
    }

    public int getPageNumber() {
        // Offset 100 with size 50 gives page 3.
        return (pageOffset / pageSize) + 1;
    }

    public int getPageCount() {
        // Rounds up: 120 items of 50 give 2 full pages plus 1, so 3, while 100 items give exactly
        // 2.
        return (items.length / pageSize) + (items.length % pageSize == 0 ? 0 : 1);
    }

    public boolean goToPage(int number) {
        // Accepts only 1 to the page count. 0, negatives and larger numbers return false and leave
        // the offset unchanged.
        if (!(0 < number && number <= getPageCount())) {
            return false;
        }

        // For accepted numbers the modulo leaves number - 1 as it is, so page 3 gives offset 100.
        pageOffset = pageSize * ((number - 1) % getPageCount());
        return true;
    }

    /**
     * Returns the id's position in itemIds, or -1 when absent.
     */
    public int indexOfId(String id) {
        for (int i = 0; i < itemIds.length; i++) {
            if (Objects.equals(id, itemIds[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Both labels are padded against each other and stored back, so the footer reads the padded
     * values.
     */
    public void swapButtonLabels() {
        String[] labels = TextUtils.padAllToLongest(new String[]{
                cancelLabel,
                okLabel
        });

        cancelLabel = labels[0];
        okLabel = labels[1];

    }

    public String getPageInfo() {
        // Offset 100, size 50 and 120 items give "101-120/120".
        return (pageOffset + 1) + "-" + Math.min(pageOffset + pageSize, items.length) + "/" + items.length;
    }

}
