package com.cyrezo.fora;

import java.util.ArrayList;

/**
 * Shows the options menu for the document currently loaded in the viewer.
 */
class ShowEncodingMenu implements Runnable
{
    final MainController host;

    ShowEncodingMenu(MainController host)
    {
        this.host = host;
    }

    @Override
    public void run()
    {
        if (host.viewerStats != null) {
            String labelRefresh = host.getString("viewer_option_refresh");
            String labelClose = MainController.closeTitle;
            String labelChangeEncoding = host.getString("viewer_navigation_reload_with_encoding_title");
            String labelDeleteDocument = MainController.deleteTitle;
            // The order of labels fixes the index each option gets. The listener maps the chosen
            // index back to a label and compares strings, so all labels must be distinct.
            ArrayList labels = new ArrayList();
            labels.add(labelRefresh);
            labels.add(labelClose);
            labels.add(labelChangeEncoding);
            labels.add(labelDeleteDocument);
            labels.add(MainController.optionStatistics);
            String[] options = (String[]) labels.toArray(new String[labels.size()]);
            // Only the first four labels go to the listener. The open-with label is matched
            // against the MainController constant directly.
            host.showChoiceDialog(new EncodingMenuListener(this, options, labelRefresh, labelClose, labelChangeEncoding, labelDeleteDocument),
                            host.viewerStats.title,
                            options,
                            null,
                            false);
        }
    }
}
