package com.cyrezo.fora.ui;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.Control;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.util.FlagHolder;
import com.cyrezo.fora.core.util.MutableLong;

/**
 * Mouse handler that schedules showing a tooltip after a delay.
 * If the cursor still stays on the control by then, the
 * tooltip will be shown on screen.
 */
class TooltipShowHandler implements EventHandler {

	final FXAppHost host;
    final FlagHolder hoverState;
    final MutableLong token;
    final Control control;
    final Tooltip tooltip;

    TooltipShowHandler(FXAppHost host, FlagHolder hoverState, MutableLong token,
            Control control, Tooltip tooltip) {
    	this.host = host;
        this.hoverState = hoverState;
        this.token = token;
        this.control = control;
        this.tooltip = tooltip;
    }

    /**
     * Display a tooltip on the control if we remain
     * on it long enough. 
     * @param event the mouse event
     */
    public void showTooltipAfterDelay(MouseEvent event) {
        hoverState.setFlag(true);
        // A fresh token marks this hover. Any later mouse entry overwrites it, so only the newest
        // pending task can show the tooltip.
        long token0 = CommonUtils.randomLong();
        token.setValue(token0);
        // The tooltip appears only if both the token and the hover flag are unchanged 3000 ms
        // later.
        host.postDelayed(new TooltipShowTask(this, token0), 3000);
    }

	@Override
    public void handle(Event event) {
		// The cast assumes this handler is registered only for mouse events.
		showTooltipAfterDelay((MouseEvent) event);
    }
}
