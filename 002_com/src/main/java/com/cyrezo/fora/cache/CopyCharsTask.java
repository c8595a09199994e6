/*
 * One chunk of a char copy between the BOM-handling reader and writer: reads up to a full buffer,
 * writes what arrived, reports progress when enabled and returns the count. IoUtils.copy for
 * readers repeats it until -1, which writes nothing. No limit applies here.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.core.task.IntegerTask;
import java.io.IOException;

final class CopyCharsTask extends IntegerTask {
    final char[] buffer;
    final ProgressMonitor progress;

    CopyCharsTask(char[] aBuffer, ProgressMonitor aProgress) {
        super();
        this.buffer = aBuffer;
        this.progress = aProgress;
    }

    @Override
    public Object compute() throws IOException {
        BomSkippingReader reader = (BomSkippingReader)this.getArg(0);
        BomFilterWriter writer = (BomFilterWriter)this.getArg(1);
        
        int readCount = reader.read(this.buffer, 0, this.buffer.length);
        if(readCount != -1) {
            writer.write(this.buffer, 0, readCount);

            if (this.progress != null && this.progress.isEnabled() == true) {
                this.progress.advance(readCount);
            }
        }
        return Integer.valueOf(readCount);
    }
}
