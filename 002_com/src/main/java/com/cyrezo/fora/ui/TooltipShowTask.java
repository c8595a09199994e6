package com.cyrezo.fora.ui;

import javafx.geometry.Point2D;

/**
 * Task to show a Tooltip after some delay, provided
 * that the mouse stays on the control.
 */
class TooltipShowTask implements Runnable {

	final TooltipShowHandler parent;
	final long token;

	TooltipShowTask(TooltipShowHandler parent, long token) {
		this.parent = parent;
		this.token = token;
    }

	@Override
    public void run() {
        // The token check rejects tasks from earlier hovers. The flag check rejects the case where
        // the cursor has left.
        if (parent.token.getValue() == token && parent.hoverState.getFlag()) {
            // Places the tooltip at the control's bottom-left corner, in screen coordinates.
            Point2D pos = parent.control.localToScreen(
                    parent.control.getLayoutBounds().getMinX(),
                    parent.control.getLayoutBounds().getMaxY());
            parent.tooltip.show(parent.control, pos.getX(), pos.getY());
        }
    }
}
