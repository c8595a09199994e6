/*
 * Calls the page's fixPageLength script, guarded by typeof so that a page without that function is
 * left alone.
 */
package com.cyrezo.fora;

class PageLengthFixer implements Runnable
{
    final long expected;
    final MainController host;

    PageLengthFixer(MainController host, long expected)
    {
        this.host = host;
        this.expected = expected;
    }

    @Override
    public void run()
    {
        // A stale task does nothing: loadTime must still equal the value captured when this task
        // was created.
        if (host.loadTime == expected) {
            host.platform.runScript("typeof(fixPageLength) == 'function' && fixPageLength();");
        }
    }
}
