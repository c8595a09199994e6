/*
 * Shared flag between a caller and the watchdog thread that the constructor starts. The watchdog
 * closes the socket after the timeout unless it sees setAccepting(true) first. Both accessors take
 * the same lock, so each thread reads the other's latest write.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.core.util.ForaThread;
import java.net.ServerSocket;

class AcceptTimer {
    private final Object lock = new Object();
    private boolean accepting;
    
    public AcceptTimer(ServerSocket socket, long timeout, ProgressMonitor control) {
        setAccepting(false);
        ForaThread.startNamed(new AcceptTimeoutTask(
                this, timeout, control, socket), "Socket-Accept-Timer"); 
    }

    public boolean getAccepting() {
        boolean result = false;
        synchronized(this.lock) {
            result = this.accepting;
        }
        return result;
    }
    
    public void setAccepting(boolean aAccepting) {
        synchronized(this.lock) {
            this.accepting = aAccepting;
        }
    }
}
