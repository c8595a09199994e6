/*
 * Unchecked wrapper that carries any Throwable as its cause.
 */
package com.cyrezo.fora.core;

public class ThrowableWrapper extends RuntimeException {
	public ThrowableWrapper(Throwable cause) {
		super(cause);
	}
}
