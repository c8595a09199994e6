/*
 * Lets a caller treat a socket connection as a plain OutputStream whose close also ends the
 * connection. Writes and flushes pass straight to stream, and the socket is touched only by close.
 */
package com.cyrezo.fora.cache;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Delegates all writes to the wrapped stream. On close it also closes the socket passed in.
 */
class SocketOutputStream extends OutputStream {
    /**
     * Cleared by the first close. A null socket passed in is never closed.
     */
    private Socket socket;
    private OutputStream stream;

    public SocketOutputStream(Socket aSocket, OutputStream aStream) {
        this.socket = aSocket;
        this.stream = aStream;
    }

    public void write(int b) throws IOException {
        this.stream.write(b);
    }

    public void write(byte[] buffer, int offset, int length) throws IOException {
        this.stream.write(buffer, offset, length);
    }

    public void flush() throws IOException {
        this.stream.flush();
    }

    /**
     * Closes the stream, then the socket. The cleared reference stops a second close from closing
     * the socket again.
     */
    public void close() throws IOException {
        this.stream.close();
        if(this.socket != null) {
            this.socket.close();
            this.socket = null;
        }
    }
}
