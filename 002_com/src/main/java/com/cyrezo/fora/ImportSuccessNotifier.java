/*
 * Confirms a successful import in a message dialog and then posts a refresh to the lookup server.
 */
package com.cyrezo.fora;

class ImportSuccessNotifier implements Runnable
{
    final ImportProgress owner;

    ImportSuccessNotifier(ImportProgress owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.owner.host.showMessageDialog((Action) null, MainController.operationSuccessTitle, owner.owner.host.getString("viewer_imported_successfully"));
        owner.owner.host.lookupServer.postRefresh();
    }
}
