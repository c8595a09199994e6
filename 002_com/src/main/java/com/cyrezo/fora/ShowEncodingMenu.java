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
            String labelRefresh = MainController.OPTION_REFRESH;
            String labelClose = MainController.OPTION_CLOSE;
            String labelChangeEncoding = MainController.OPTION_ENCODING;
            String labelDeleteDocument = MainController.OPTION_DELETE;
            // The order of labels fixes the index each option gets. The listener maps the chosen
            // index back to a label and compares strings, so all labels must be distinct.
            ArrayList labels = new ArrayList();
            labels.add(labelRefresh);
            labels.add(labelClose);
            labels.add(labelChangeEncoding);
            labels.add(labelDeleteDocument);
            labels.add(MainController.OPTION_OPEN_WITH);
            String[] options = (String[]) labels.toArray(new String[labels.size()]);
            // Only the first four labels go to the listener. The open-with label is matched
            // against the MainController constant directly.
            host.showChoice(new EncodingMenuListener(this, options, labelRefresh, labelClose, labelChangeEncoding, labelDeleteDocument),
                            host.viewerStats.title,
                            options,
                            null,
                            false);
        }
    }
}
