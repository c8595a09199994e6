/*
 * A multiple chooser over a given string list that keeps a selection callback and defaults its OK
 * label to dialog_ok.
 */
package com.cyrezo.fora;

class SelectionChooser extends MultipleChooser {
    final MainController host3;
    public SelectionListener2 callback;

    public SelectionChooser(MainController host,
                            String chooserId,
                            String[] items_,
                            String okButtonTitle,
                            SelectionListener2 callback,
                            boolean multiSelection,
                            boolean selectAll) {

        super(host, chooserId, items_, okButtonTitle != null
                ? okButtonTitle
                : host.getString("dialog_ok"), host.getString("dialog_cancel"),
                multiSelection, selectAll);

        this.host3 = host;
        this.callback = callback;
        // The super constructor only stores the items, so setItems is called here to derive ids
        // and send them to the page script.
        setItems(items_);
    }

}
