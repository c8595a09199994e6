/*
 * InputStream that passes every read, skip and mark call to the wrapped stream. Closing it also
 * closes the connection's Socket and its ServerSocket, in that order after the stream. Both fields
 * are then set to null, so a later close does not close the sockets again.
 */
package com.cyrezo.fora.cache;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

class SocketInputStream extends InputStream {
    private ServerSocket serverSocket;
    private Socket socket;
    private InputStream stream;
    
    public SocketInputStream(ServerSocket aServerSocket, Socket aSocket,
            InputStream aStream) {
        this.serverSocket = aServerSocket;
        this.socket = aSocket;
        this.stream = aStream;
    }
    
    public int read() throws IOException {
        return this.stream.read();
    }
    
    public int read(byte[] buffer) throws IOException {
        return this.stream.read(buffer);
    }
    
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return this.stream.read(buffer, offset, length);
    }
    
    public long skip(long n) throws IOException {
        return this.stream.skip(n);
    }
    
    public int available() throws IOException {
        return this.stream.available();
    }
    
    public synchronized void mark(int n) {
        this.stream.mark(n);
    }
    
    public synchronized void reset() throws IOException {
        this.stream.reset();
    }
    
    public boolean markSupported() {
        return this.stream.markSupported();
    }
    
    /**
     * The wrapped stream is closed on every call; only the socket closes are guarded by the null
     * checks.
     */
    public void close() throws IOException {
        this.stream.close();
        if(this.socket != null) {
            this.socket.close();
            this.socket = null;
        }
        if(this.serverSocket != null) {
            this.serverSocket.close();
            this.serverSocket = null;
        }
    }
}
