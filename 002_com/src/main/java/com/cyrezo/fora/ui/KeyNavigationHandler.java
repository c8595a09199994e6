/*
 * Handles key presses for the input area. Enter and Space each store a fresh random token and a
 * timestamp on the host, then schedule a 300 ms task that looks for a second press. Tab moves
 * focus into the player when it is visible, and Up or Down move into the suggestion list when it
 * has items.
 */
package com.cyrezo.fora.ui;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import com.cyrezo.fora.util.CommonUtils;

/**
 * Handler for key navigation.
 */
class KeyNavigationHandler implements EventHandler {

	final FXAppHost host;

    KeyNavigationHandler(FXAppHost host) {
    	this.host = host;
    }

    public void onKeyPressed(KeyEvent event) {
        if (event.getCode() == KeyCode.ENTER) {
            // Each press overwrites the token, so a still-pending EnterKeyTask sees a mismatch and
            // treats the two presses as a double press.
            long token = CommonUtils.randomLong();
            host.lastAccessId = token;
            host.startTime = System.currentTimeMillis(); 
            host.postDelayed(new EnterKeyTask(this, token), 300);
        }
        // Space keeps its own token and time fields, so it does not disturb the Enter check.
        if (event.getCode() == KeyCode.SPACE) {
            long token = CommonUtils.randomLong();
            host.pendingId = token;
            host.lastActivityTime = System.currentTimeMillis(); 
            host.postDelayed(new SpaceKeyTask(this, token), 300);
        }
        if (event.getCode() == KeyCode.TAB && host.isPlayerVisible()) {
        	host.playerInput.requestFocus();
        	// Consuming the event keeps Tab from also doing its default focus traversal.
        	event.consume();
        }
        // Down selects the first suggestion and Up the last; both are skipped when the list is
        // empty.
        if (event.getCode() == KeyCode.DOWN && host.suggestionList.getItems().size() != 0) {
        	host.suggestionList.requestFocus();
        	host.suggestionList.getSelectionModel().selectFirst();
        }
        if (event.getCode() == KeyCode.UP && host.suggestionList.getItems().size() != 0) {
        	host.suggestionList.requestFocus();
        	host.suggestionList.getSelectionModel().selectLast();
        }
    }

    @Override
    public void handle(Event event) {
    	// The cast means this handler may only be registered for key events.
    	onKeyPressed((KeyEvent) event);
    }
}
