/*
 * Unchecked exception that carries only a message, so callers need no throws clause.
 */
package com.cyrezo.fora.core;

public class CorruptedException extends RuntimeException {
    public CorruptedException(String message) {
        super(message);
    }
}
