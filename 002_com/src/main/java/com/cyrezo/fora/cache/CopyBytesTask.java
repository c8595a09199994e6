/*
 * One chunk of a byte copy: reads at most the buffer size, or fewer if the shared limiter allows
 * fewer. It writes those bytes, reports progress and returns the count, which is -1 at end of
 * input. IoUtils.copy runs it repeatedly with the same buffer and limiter.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.core.util.MutableLong;
import com.cyrezo.fora.util.core.task.IntegerTask;

final class CopyBytesTask extends IntegerTask {
    final byte[] buffer;
    final MutableLong limiter;
    final ProgressMonitor progress;

    CopyBytesTask(byte[] aBuffer, MutableLong aLimiter,
            ProgressMonitor aProgress) {
        super();
        this.buffer = aBuffer;
        this.limiter = aLimiter;
        this.progress = aProgress;
    }

    @Override
    public Object compute() {
        LimitedInputStream input = (LimitedInputStream)this.getArg(0);
        DigestOutputStream output = (DigestOutputStream)this.getArg(1);
        
        // With a 65536-byte buffer and 1000 bytes left, this reads up to 1000. The int cast holds
        // because the minimum never exceeds the buffer length.
        int readCount = 
                input.read(this.buffer, 0, (int)Math.min(this.buffer.length, 
                        this.limiter.getValue()));
        if(readCount > -1) {
            output.write(this.buffer, 0, readCount);

            if (this.progress != null && this.progress.isEnabled() == true) {
                this.progress.advance(readCount);
            }
        }
        this.limiter.addValue(-readCount);
        
        return Integer.valueOf(readCount);
    }
}
