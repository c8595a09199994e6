/*
 * Decides how a clicked link is handled. A URL matching wikiUrlPattern gets a menu offering to
 * open it here or with the browser, together with a page title taken from the match. Any other URL
 * gets a confirmation dialog. Null or empty URLs are ignored.
 */
package com.cyrezo.fora;

import java.util.ArrayList;
import java.util.regex.Matcher;

class LinkClickTask implements Runnable {
  final MainController controller;
  final String url;

  LinkClickTask(MainController controller, String url) {
    this.controller = controller;
    this.url = url;
  }

  @Override
  public void run() {
    if ((url != null) && (url.length() != 0)) {

      final Matcher mIndex = MainController.wikiUrlPattern.matcher(url);
      final Matcher mOldId = MainController.wikiOldIdUrlPattern.matcher(url);
      final Matcher mTitle = MainController.wikiTitleUrlPattern.matcher(url);

      // The title and old-id patterns are consulted only when the index pattern matches.
      if(mIndex.matches())
      {
          // The title and old-id patterns take precedence over the index pattern. Each must
          // capture the page title in group 3, whose underscores become spaces, so Main_Page
          // becomes Main Page.
          final Matcher m = (mTitle.matches())?mTitle:
                            (mOldId.matches())?mOldId:
                                               mIndex;
          final String title = m.group(3).replaceAll("_"," ");
          final String open = controller.getString("link_open_here");
          final String browser = controller.getString("link_open_with_browser");
          final ArrayList nameList = new ArrayList();
          nameList.add(open);
          nameList.add(browser);
          final String[] actions = (String[]) nameList.toArray(new String[0]);
          // The dialog is titled with the raw URL, and ConfirmMenuListener gets both labels and
          // the derived title.
          controller.showChoiceDialog(new ConfirmMenuListener(this,
                                         actions, open, title, browser), url,
                                         actions);
      }
      else
      {
          final String title = controller.getString("link_open_title");
          final String message = controller.formatString("link_open_message", -1, new Object[] { url });
          controller.showConfirmDialog(new DeleteConfirmListener(this),
                          title, message);
      }
    }
  }
}
