package com.cyrezo.fora;

/**
 * A simple chooser shows a list with items of the same type.
 * The chooser can be multiple
 */
class ChooserDialog extends MultipleChooser
{
	/** User defined chooser handler. */
	public SelectionListener2  listener;
  
	/**
	 * Creates a new multiple chooser dialog.
	 * 
	 * @param title the dialog title
	 * @param items the items to show
	 * @param okLabel the caption of the OK button, null for the default caption
	 * @param listener choosing session handler
	 */
    public ChooserDialog(MainController owner, String title, String[] items, String okLabel, SelectionListener2 listener, boolean multiSelection, boolean preselected)
	{
        // A null okLabel falls back to the translated default. The cancel caption is always the
        // translated default.
        super(owner, title, items, okLabel != null ? okLabel : owner.getString("dialog_ok"), owner.getString("dialog_cancel"), multiSelection, preselected);
        owner3 = owner;
		this.listener = listener;
		// The superclass constructor only stores items; this call builds the ids and the
		// JavaScript model.
		setItems(items);
	}

	final MainController owner3;
}
