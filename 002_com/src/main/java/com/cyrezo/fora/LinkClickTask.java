/*
 * Handles a clicked link. Links that fully match LINK_PATTERN get a choice dialog to look up the
 * linked name or open it in a browser. Any other link gets a confirmation dialog showing its url.
 */
package com.cyrezo.fora;

import java.util.ArrayList;
import java.util.regex.Matcher;

class LinkClickTask implements Runnable {
    final Actions window;
    final String url;

    LinkClickTask(Actions window, String url) {
        this.window = window;
        this.url = url;
    }

    @Override
    public void run() {
        // A null or empty url does nothing.
        if (this.url != null && this.url.length() != 0) {
            Matcher linkMatcher = Actions.LINK_PATTERN.matcher(this.url);
            Matcher altLinkMatcher = Actions.ALT_LINK_PATTERN.matcher(this.url);
            if (linkMatcher.matches()) {
                // When both patterns match the alternate one wins; either must define group 3,
                // whose underscores become spaces, so a captured Foo_Bar is looked up as Foo Bar.
                Matcher matcher = altLinkMatcher.matches() ? altLinkMatcher : linkMatcher;
                String target = matcher.group(3).replaceAll("_", " ");
                String openHereLabel = this.window.getString("link_open_here");
                String openWithLabel = this.window.getString("link_open_with_browser");
                ArrayList list = new ArrayList();
                list.add(openHereLabel);
                list.add(openWithLabel);
                String[] labels = (String[])list.toArray(new String[list.size()]);
                // The dialog title is the url with every LINK_STRIP_PATTERN match removed.
                String title = Actions.LINK_STRIP_PATTERN.matcher(this.url).replaceAll("");
                this.window.showChoiceDialog(new LinkChoiceListener(this, labels, openHereLabel, target, openWithLabel), title, labels, null, false);
            } else {
                this.window.showConfirmDialog(new ConfirmActionListener(this), this.window.getString("link_open_title"), this.window.formatString("link_open_message", -1, new Object[]{this.url}));
            }

        }
    }
}
