/*
 * Turns typed text into a page jump for a multiple chooser, and shows the chooser again through
 * the host when the jump succeeds.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;

class ChooserIndexListener implements TextListener {
    final MainController host;
    final MultipleChooser chooser;

    ChooserIndexListener(MainController host, MultipleChooser chooser) {
        this.host = host;
        this.chooser = chooser;
    }


    @Override
    public void onText(String text) {
        if (text == null || text.length() == 0) {
            return;
        }

        // -1 means no page. It stays -1 when parsing fails, so a typed "-1" is treated like bad
        // input.
        int pageNumber = -1;

        try {
            pageNumber = Integer.parseInt(text);
        } catch (Exception e) {
            CommonUtils.logException(e);
        }

        // goToPage refuses numbers outside 1 to the page count, e.g. 7 of 6 pages.
        if (pageNumber != -1 && chooser.goToPage(pageNumber)) {
            host.showChooser(chooser);
        }
    }
}
