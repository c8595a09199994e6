/*
 * Shows the info text for a dictionary entry in a message dialog, or N/A when the server returned
 * an empty string.
 */
package com.cyrezo.fora;

class InfoDialogRunnable implements Runnable
{
    final String info;

    final InfoRequestCallback request;

    InfoDialogRunnable(final InfoRequestCallback request, final String info)
    {
        this.request = request;
        this.info = info;
    }

    @Override
    public void run()
    {
        this.request.entry.owner.showMessageDialog(null, this.request.entry.owner.getString("dict_info_info"), this.info.length() != 0 ? this.info : "N/A");
    }
}
