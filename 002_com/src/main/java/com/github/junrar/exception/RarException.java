/*
 * Exception that carries an a_2 error kind and uses the kind's name as its message; wrapping
 * another exception keeps it as the cause and records the kind as unkownError.
 */
package com.github.junrar.exception;

/**
 * General Rar exception class
 */
public class RarException extends Exception {

    private a_2 a;

    public RarException(final Exception e) {
        super(a_2.unkownError.name(), e);
        this.a = a_2.unkownError;
    }

    public RarException(final a_2 type) {
        super(type.name());
        this.a = type;
    }

}
