/*
 * Interruption that carries only a message and no monitor.
 */
package com.cyrezo.fora.core;

public class MessageException extends InterruptedException {
	public MessageException(String msg) {
		super(msg, null);
	}
}
