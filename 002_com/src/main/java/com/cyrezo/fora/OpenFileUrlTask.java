package com.cyrezo.fora;

import com.cyrezo.fora.core.util.StringUtils;

class OpenFileUrlTask implements Runnable {
    final String url;
    final MainController owner;

    OpenFileUrlTask(MainController owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        owner.openFile(StringUtils.decode(url.substring("fm://".length()).split(",")[0]));
    }
}
