package com.cyrezo.fora;

class ClickActionTask implements Runnable {
    final long token;
    final long startTime;
    final long lastTime;
    final ClickTimingTask parent;

    ClickActionTask(ClickTimingTask parent, long token, long start, long lastTime) {
        this.parent = parent;
        this.token = token;
        this.startTime = start;
        this.lastTime = lastTime;
    }

    @Override
    public void run() {
        // Each new press stores a fresh token in host.clickToken. A task whose token no longer
        // matches does nothing at all, and it leaves ignoreNextClick as it is.
        if (this.token == parent.host.clickToken) {
            // Two clicks within 500 ms run the alternate action instead of navigating
            if (this.startTime - this.lastTime < 500L) {
                switch (parent.action) {
                    case 0:
                        parent.host.changeMatch(parent.host.selectedText(), false);
                        break;
                    case 1:
                        parent.host.showOptions();
                        break;
                    case 2:
                        parent.host.navigateBack();
                        if (parent.host.pendingSearches != 0) {
                            parent.host.stopSpeech(true);
                            break;
                        }
                        break;
                    case 3:
                        parent.host.printPage();
                        break;
                    case 4:
                        // Button 4 toggles. It clears the filter when filtered matches exist or a
                        // filter flag is set, and otherwise applies one.
                        if (parent.host.filteredMatches != null || parent.host.filterActive) {
                            parent.host.clearFilter();
                            break;
                        }
                        parent.host.applyFilter();
                        break;
                    case 5:
                        // The wide layout is set to the opposite of isScrollLocked.
                        parent.host.setWideLayout(!parent.host.isScrollLocked());
                        break;
                }
            } else {
                switch (parent.action) {
                    case 0:
                        parent.host.openPage(parent.host.selectedText());
                        break;
                    case 1:
                        parent.host.navigate("nav://list");
                        break;
                    case 2:
                        parent.host.navigate("nav://previous");
                        break;
                    case 3:
                        parent.host.navigate("nav://home");
                        break;
                    case 4:
                        parent.host.navigate("nav://next");
                        break;
                    case 5:
                        parent.host.navigate("nav://more");
                        break;
                }
            }
            // Reset after either branch has run, so the next press is handled normally.
            parent.host.ignoreNextClick = false;
        }
    }

}
