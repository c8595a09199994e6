/*
 * Holds one dialog's title, container id, HTML text and show and hide callbacks, and renders the
 * dialog through its MainController. show writes the id-wrapped text into the element named by
 * title, scrolls to the top and runs onShow. setText replaces the text and shows the entry again.
 * close hands the display back to whatever entry the owner's pendingBoxes list still holds last.
 * Two entries with the same id are equal.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.html.HtmlUtil;

/**
 * A dialog entry hosts the dialog content.
 */
public class DialogEntry {
    public String title;
    public String id;
    public String text;
    public Runnable onShow;
    public Runnable onHide;
    
    final MainController owner;
    
    public DialogEntry(MainController owner, String title, String id, String text, Runnable onShow, Runnable onHide) {
        this.owner = owner;
        this.title = title;
        this.id = id;
        this.text = text;
        this.onShow = onShow;
        this.onHide = onHide;
    }

    public void setText(String text) {
        this.text = text;
        show();
    }

    public void show() {
        owner.setElement(title, getText());
        owner.scrollTo(0, 0);
        if (onShow != null) {
            onShow.run();
        }
    }

    /**
     * onHide runs before removal, and the entry's own container is cleared. Afterwards the new top
     * of pendingBoxes is redrawn and its onShow runs again.
     */
    public void close() {
        if (onHide != null) {
            onHide.run();
        }
        // Matching goes through equals, so an entry with the same id counts as this one.
        owner.pendingBoxes.remove(this);
        // Elements are keyed by title, so this entry's element is blanked before the remaining
        // entry draws into its own.
        owner.setElement(title, "");
        if (owner.pendingBoxes.size() != 0) {
            DialogEntry entry = (DialogEntry) owner.pendingBoxes.get(owner.pendingBoxes.size() - 1);
            owner.setElement(entry.title, entry.getText());
            if (entry.onShow != null) {
                entry.onShow.run();
            }
        }
        owner.scrollTo(0, 0);
    }

    public String getText() {
        // The div carries the entry's id.
        return HtmlUtil.wrapInDiv(id, text);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        DialogEntry dialogEntry = (DialogEntry) other;
        // Equality and hashCode both use only id, so they stay consistent; id must be non-null.
        return id.equals(dialogEntry.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
