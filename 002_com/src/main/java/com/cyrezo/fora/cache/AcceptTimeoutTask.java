/*
 * Watchdog run on its own thread that closes a server socket once a timeout passes. It polls every
 * 100 ms and stops early if the monitor reports an abort or the shared AcceptTimer flag says
 * accepting. Unless that flag is set by the end, it closes the socket.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.core.ProgressMonitor;
import java.net.ServerSocket;

class AcceptTimeoutTask implements Runnable {
    final long timeout;
    final ProgressMonitor control;
    final ServerSocket socket;
    final AcceptTimer accepter;
    
    AcceptTimeoutTask(AcceptTimer anAccepter, long aTimeout, 
            ProgressMonitor aControl, ServerSocket aSocket) {
        this.accepter = anAccepter;
        this.timeout = aTimeout;
        this.control = aControl;
        this.socket = aSocket;
    }
    
    @Override
    public void run() {
        long step = 100L;
        long remaining = this.timeout;
        while(true) {
            if(this.control.isAborted() == true)
                break;
            if(this.accepter.getAccepting() == true)
                break;
            if(remaining <= 0L)
                break;
            try {
                Thread.sleep(step);
            } catch(Exception ex) {
                /* ignored */
            }
            // A full step is counted even if sleep ended early. With a 250 ms timeout, remaining
            // goes 250, 150, 50, then -50, so the loop sleeps three times, about 300 ms.
            remaining -= step;
        }
        if(this.accepter.getAccepting() == false) {
            // Force the accept method to throw an exception.
            IoUtils.closeQuietly(this.socket);   
        }
    }
}
