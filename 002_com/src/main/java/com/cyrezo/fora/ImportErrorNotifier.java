/*
 * Shows the exception caught by ImportDictionaryTask in a message dialog, with the generic import
 * error title and the text that CommonUtils.describeError builds from it.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;

class ImportErrorNotifier implements Runnable
{
    final Throwable error;
    final ImportDictionaryTask owner;

    ImportErrorNotifier(ImportDictionaryTask owner, Throwable error)
    {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run()
    {
        owner.host.showMessageDialog((Action) null, owner.host.getString("option_import_generic_error_title"), CommonUtils.describeError(error));
    }
}
