/*
 * Opens a client socket to the given host and port and returns a SocketResult instead of throwing.
 * On success the result holds the socket's output wrapped in SocketOutputStream. On failure the
 * socket is closed, the exception is logged, and it is returned as the error.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.core.task.VoidTask;
import java.io.OutputStream;
import java.net.Socket;

final class ConnectTask extends VoidTask {
    final String host;
    final int port;
    
    ConnectTask(String aHost, int aPort) {
        super();
        this.host = aHost;
        this.port = aPort;
    }

    @Override
    public Object compute() {
        Exception err = null;
        Socket socket = null;
        try {
            socket = new Socket(this.host, this.port);
            OutputStream output = socket.getOutputStream();
            if(output != null) {
                return new SocketResult(new SocketOutputStream(socket, output));
            } else {
                socket.close();
            }
        } catch(Exception ex) {
            IoUtils.closeQuietly(socket);
            CommonUtils.logException(ex);
            err = ex;
        }
        // Also reached when getOutputStream gives null; err is then null, so every field of the
        // result is null.
        return new SocketResult(err);
    }
}
