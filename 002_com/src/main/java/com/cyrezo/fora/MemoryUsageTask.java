/*
 * Measures the size of the config directory off the UI thread and posts the formatted size text to
 * MemoryUsageDisplayRunnable.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.FileUtils;


class MemoryUsageTask implements Runnable
{
    final long time;

    final OptionsMenuListener handler;

    MemoryUsageTask(final OptionsMenuListener handler, final long time)
    {
        this.handler = handler;
        this.time = time;
    }

    @Override
    public void run()
    {
        final long directorySize = FileUtils.sizeOf(this.handler.owner.getConfigDirectory());
        final long totalSpace = MainController.platformInfo.getModified();
        // A size of -1 gives "? MB". Otherwise the text is the megabyte form, then the gigabyte
        // form in parentheses, plus a percentage of totalSpace unless totalSpace is -1.
        final String display = directorySize != -1 ? CommonUtils.formatMegabytes(directorySize) + " (" + CommonUtils.formatGigabytes(directorySize) + (totalSpace != -1 ? ", " + CommonUtils.formatPercent(directorySize, totalSpace) : "") + ")" : "? MB";
        this.handler.owner.runOnUi(new MemoryUsageDisplayRunnable(this, display));
    }
}
