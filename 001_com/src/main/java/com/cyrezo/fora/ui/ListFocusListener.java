/*
 * When the suggestion list gains focus while it has items but no selection, this sets
 * suppressSelection, selects the first item and schedules a FocusCheckTask one second later. That
 * task submits the pick only if the list is still focused.
 */
package com.cyrezo.fora.ui;

final class ListFocusListener implements javafx.beans.value.ChangeListener
{
    final FXAppHost host;

    ListFocusListener(FXAppHost host)
    {
        this.host = host;
    }



    public void onFocusChanged(javafx.beans.value.ObservableValue v,
        Boolean ov, Boolean nv)
    {
        // Losing focus, an empty list or an existing selection leaves everything unchanged.
        if (nv && host.suggestionList.getItems().size() != 0 &&
            host.suggestionList.getSelectionModel().getSelectedIndex() == -1)
        {
            host.suppressSelection = true;
            host.suggestionList.getSelectionModel().selectFirst();
            host.runDelayed(new FocusCheckTask(this), 1000L);
        }
    }

    @Override
    public void changed(javafx.beans.value.ObservableValue v, Object ov,
        Object nv)
    {
        onFocusChanged(v, (Boolean)ov, (Boolean)nv);
    }
}
