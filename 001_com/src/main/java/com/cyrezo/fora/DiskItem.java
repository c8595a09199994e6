/*
 * Abstract description of an entry in a disk listing. Subclasses supply the type, flags and
 * metadata, and the base class derives folder, hidden and locked state from them.
 */
package com.cyrezo.fora;

public abstract class DiskItem {
    public abstract int getType();

    public abstract String getName();

    public abstract String getPath2();

    public abstract String getMimeType();

    public abstract String[] getTags();

    public abstract String getOwner();

    public abstract int getFlags();

    public abstract long getSize();

    public abstract long getModified();

    public void onDeleted() {
    }

    public abstract boolean openPath(String path);

    public boolean isFolder() {
        return getType() == TYPE_FOLDER;
    }

    public abstract boolean isReadOnly();

    public boolean isHidden() {
        return (getFlags() & FLAG_HIDDEN) != 0;
    }

    public boolean isLocked() {
        return (getFlags() & FLAG_LOCKED) != 0;
    }

    /**
     * Flags are bit masks tested one at a time, so flags 6 sets both hidden (2) and locked (4).
     */
    public static final int TYPE_FOLDER = 3;

    public static final int FLAG_HIDDEN = 2;
    public static final int FLAG_LOCKED = 4;
}
