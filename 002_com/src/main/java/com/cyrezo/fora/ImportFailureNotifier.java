/*
 * Reports an unfinished import on the UI under the failure title. It shows the aborted-by-user
 * text when the monitor was aborted, and otherwise the monitor's own error message.
 */
package com.cyrezo.fora;

class ImportFailureNotifier implements Runnable
{
    final ImportProgress owner;

    ImportFailureNotifier(ImportProgress owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        if (owner.isAborted()) {
            owner.owner.host.showMessageDialog((Action) null, MainController.operationFailureTitle, owner.owner.host.getString("aborted_by_user"));
        } else {
            owner.owner.host.showMessageDialog((Action) null, MainController.operationFailureTitle, owner.getErrorMessage());
        }
    }
}
