/*
 * Mouse-exit counterpart of TooltipShowHandler, sharing its hover flag and tooltip.
 */
package com.cyrezo.fora.ui;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;

import com.cyrezo.fora.core.util.FlagHolder;

/**
 * Mouse handler that clears the hover state and hides the tooltip.
 */
class TooltipHideHandler implements EventHandler {

	final FXAppHost host;
    final FlagHolder hoverState;
    final Tooltip tooltip;

    TooltipHideHandler(FXAppHost host, FlagHolder hoverState, Tooltip tooltip) {
    	this.host = host;
    	this.hoverState = hoverState;
    	this.tooltip = tooltip;
    }

	public void onMouseExited(MouseEvent event) {
        // Clearing the flag makes a TooltipShowTask still pending from the enter event skip
        // showing, because it checks the flag when its 3000 ms delay ends.
        hoverState.setFlag(false);
        tooltip.hide();
    }

	@Override
	public void handle(Event event) {
		// The cast means this handler may only be registered for mouse events.
		onMouseExited((MouseEvent) event);
	}
}
