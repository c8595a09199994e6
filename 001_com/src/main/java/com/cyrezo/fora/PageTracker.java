/*
 * Turns a page name into a single log line such as "Page shown: home"; a call has no other effect.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;

/**
 * Page-view tracking for MainController.pageTracker (HomePageBuilder tracks "home"). This build
 * sends usage data nowhere: a tracked page is only written to the log.
 */
class PageTracker {
    void trackPage(String page) {
        CommonUtils.log(new Object[]{"Page shown: " + page});
    }
}
