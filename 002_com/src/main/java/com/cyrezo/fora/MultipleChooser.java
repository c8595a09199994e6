package com.cyrezo.fora;

import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.text2.TextUtils;
import com.cyrezo.fora.util.OperatingSystem;

/**
 * A multiple chooser lets the user choose one or more items of a list,
 * shown page by page.
 */
class MultipleChooser 
{
    // offset of the first item on the current page
    public int                    pageOffset;
    
    // page size in items
    public int                    pageSize;

    /**
     * The page number is 1-based. With pageSize 50, offset 100 gives page 3.
     */
    public int getCurrentPage() {
        return pageOffset / pageSize + 1;
    }

    public int getPageCount() {
        // Rounds up: 101 items at 50 per page give 3 pages, and no items give 0.
        return items.length / pageSize + (items.length % pageSize == 0 ? 0 : 1);
    }

    /**
     * Accepts only pages 1 to getPageCount(). Anything else returns false and leaves the offset
     * unchanged. Page 3 at 50 per page sets offset 100.
     */
    public boolean goToPage(int pageNumber) {
        if (0 < pageNumber && pageNumber <= getPageCount()) {
            pageOffset = pageSize * ((pageNumber - 1) % getPageCount());
            return true;
        } else {
            return false;
        }
    }
    
	/** Dialog title. */
	public String            title;
	/** The items to choose from. */
	public String[]          items;
	/** The caption of the OK button. */
	public String            okLabel;
	/** The caption of the cancel button. */
	public String            cancelLabel;
	
	/**
	 * Both flags are sent to the JavaScript model by setItems.
	 */
	public boolean            multiSelection;
	public boolean            preselected;
	
	// The ids of the items, as used by the JavaScript model.
    public String[]          ids;
    /**
     * The ids joined with commas, passed to the page as one quoted script argument.
     */
    public String            idsString;
    
    final Actions owner;
	
	public MultipleChooser(Actions owner, String title, String[] items, String okLabel, String cancelLabel, boolean multiSelection, boolean preselected)
	{
		this.owner = owner;
	    // The constructor does not build ids, so they stay null until setItems is called;
	    // ChooserDialog does this.
	    pageOffset = 0;
	    pageSize = 50;
        ids = null;
        idsString = null;
        
		this.title = title;
		this.items = items;
		this.okLabel = okLabel;
		this.cancelLabel = cancelLabel;
        this.multiSelection = multiSelection;
        this.preselected = preselected;
	}

	public String[] getItems() {
		return items;
	}

	/**
	 * Rebuilds ids and reinitializes the JavaScript model. The initialize script must run before
	 * the ids and mode are set. Null items clear both id fields without any script.
	 */
	public void setItems(String[] items) {
		this.items = items;

		if (items != null) {
			ids = new String[items.length];
			for (int i = 0; i < ids.length; ++i) {
				// The index is hashed together with the item, so equal texts still get distinct
				// ids: "a-0" and "a-1".
				ids[i] = StringUtils.md5Hex(items[i] + "-" + i);
			}
			StringBuilder idString = new StringBuilder();
			for (int i = 0; i < ids.length; ++i) {
				idString.append(ids[i]);
				// The joined string has no trailing comma.
				if (i != ids.length - 1) {
					idString.append(",");
				}
			}
			idsString = idString.toString();

			// synchronize the front-end state structural JavaScript model with the back-end
			// initialize data structure for the JavaScript model
			owner.executeScript("initializeMultipleChooser();");
			// associate items from structural JavaScript model
			owner.executeScript("setMultipleChooserIds('" + idsString + "'," + (preselected ? "true" : "false") + ");");
			// set the selection mode of the JavaScript model
			owner.executeScript("setMultipleChooserMultiSelection(" + (multiSelection ? "true" : "false") + ");");
		} else {
			ids = null;
			idsString = null;
		}
	}

	public StringBuilder buildToolbarHtml() {
		StringBuilder toolbar = new StringBuilder();
		// File choosers add home, show (desktop only) and options buttons ahead of the selection
		// buttons.
		if (this instanceof FileChooserDialog) {
			// home button
			toolbar.append("<button class=\"multiple_chooser_button\" onclick=\"send('nav://fileChooserHome');\">").append(HtmlUtil.escapeHtml(owner.translate("multiple_chooser_home"))).append("</button>");
			// show button
			if (OperatingSystem.isDesktop()) {
				toolbar.append("<button class=\"multiple_chooser_button\" onclick=\"showMultipleChooserItem('fileChooserShow','").append(((FileChooserDialog) this).getCacheKey()).append("');\">").append(HtmlUtil.escapeHtml(owner.translate("multiple_chooser_show"))).append("</button>");
			}
			// options button
			toolbar.append("<button class=\"multiple_chooser_button\" onclick=\"send('nav://fileChooserOptions');\">").append(HtmlUtil.escapeHtml(owner.translate("multiple_chooser_options"))).append("</button>");
		}
		// The status starts at 0 selected out of all items.
		if (multiSelection) {
			// status field
			toolbar.append("<button class=\"multiple_chooser_button\" id=\"multipleChooserStatus\">0 / ").append(items.length).append("</button>");
			// select all
			// select none
			String[] actions = TextUtils.padAll(new String[] {owner.translate("dialog_all"), owner.translate("dialog_none")});
			toolbar.append("<button class=\"multiple_chooser_button\" onclick=\"selectAllMultipleChooser();\">").append(HtmlUtil.escapeHtml(actions[0])).append("</button>");
			toolbar.append("<button class=\"multiple_chooser_button\" onclick=\"selectNoneMultipleChooser();\">").append(HtmlUtil.escapeHtml(actions[1])).append("</button>");
		}
		return toolbar;
	}

    /**
     * Returns the position of id in ids, or -1. It requires setItems to have run with non-null
     * items.
     */
    public int indexOfId(String id) {
            for (int i = 0; i < ids.length; ++i) {
                if (b.b.l.a(id, ids[i])) {
                    return i;
                }
            }
            return -1;
    }

    /**
     * Both labels are padded together and stored back in their own fields.
     */
    public void swapOkCancelLabels()
    {
            String[] labels = TextUtils.padAll(new String[] {cancelLabel, okLabel});
            cancelLabel = labels[0];
            okLabel = labels[1];
    }
    
    /**
     * Offset 100, size 50 and 120 items give "101-120/120". The end is clamped to the item count.
     */
    public String getPageRangeText() {
        return (pageOffset + 1) + "-" + Math.min(pageOffset + pageSize, items.length) + "/" + items.length;
    }
}
