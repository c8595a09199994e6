package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

/**
 * Resizes the suggestion list and the player box when the load
 * identified by the stamp is still the latest one.
 */
class SplitLayoutTask implements Runnable {

	final FXAppHost host;
    final long stamp;

    SplitLayoutTask(FXAppHost host, long stamp) {
    	this.host = host;
        this.stamp = stamp;
    }

	@Override
    public void run() {
		// Stale tasks are ignored: only the load whose stamp still equals lastLoadId may resize
		// the panes.
		if (stamp == host.lastLoadId) {
			int layout = MainController.getInstance().getSplitLayoutPercent();
			// Example: a split ratio of 30 gives {70, 30, 70}.
			int[] vals = new int[] { 100 - layout, layout, 100 - layout };
			double width = host.stage.getWidth();
			if (host.isPlayerVisible()) {
				// With {70, 30, 70} the width is split into 170 units. A width of 850 gives a unit
				// of 5, so the list and the player each get 350.
				double unit = width / (vals[0] + vals[1] + vals[2]);
				// The suggestion list collapses to zero width whenever no load is in progress.
				FXAppHost.setFixedWidth(host.suggestionList, host.isLoading ? vals[0] * unit : 0);
				FXAppHost.setFixedWidth(host.playerBox, vals[2] * unit);
			} else {
				double unit = width / (vals[0] + vals[1]);
				FXAppHost.setFixedWidth(host.suggestionList, host.isLoading ? vals[0] * unit : 0);
			}
		}
    }

}
