/*
 * Plain holder for the outcome of a socket operation: an input stream, an output stream, or an
 * error. The single-value constructors leave the other fields null. ConnectTask fills either
 * output or error.
 */
package com.cyrezo.fora.cache;

import java.io.InputStream;
import java.io.OutputStream;

public class SocketResult {
    public InputStream input;
    public OutputStream output;
    public Throwable error;
    
    public SocketResult(InputStream anInput) {
        this(anInput, null, null);
    }
    
    public SocketResult(OutputStream anOutput) {
        this(null, anOutput, null);
    }
    
    public SocketResult(Throwable anError) {
        this(null, null, anError);
    }
    
    public SocketResult(InputStream anInput, OutputStream anOutput,
            Throwable anError) {
        this.input = anInput;
        this.output = anOutput;
        this.error = anError;
    }
}
