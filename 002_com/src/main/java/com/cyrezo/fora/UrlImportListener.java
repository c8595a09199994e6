/*
 * Starts a URL import from the text entered in the input dialog, ignoring null or blank input.
 */
package com.cyrezo.fora;

class UrlImportListener implements TextListener
{
    final OptionsMenuListener handler;

    UrlImportListener(final OptionsMenuListener handler)
    {
        this.handler = handler;
    }

    @Override
    public void onText(final String url)
    {
        // Blankness is judged on the trimmed text, but the untrimmed url is passed on.
        if (url != null && url.trim().length() != 0)
            this.handler.owner.importFromUrl(url);
    }
}
