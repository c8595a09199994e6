package com.cyrezo.fora;

/**
 * Represents a metadata object for a data entry.
 */
public abstract class ItemInfo {	
	public abstract int getKind();

	public abstract String getTitle();
	
	public abstract String getAuthor();
	
	public abstract String getDescription();
	
	public abstract String getPublisher();
	
	public abstract String getLanguage();

	/** bit set tested by the flag accessors below */
	public abstract int getFlags();
	
	public abstract long getSize();
	
	public abstract long getCreated();
	
	public abstract long getModified();
	
	public abstract String getPath2();
	
	public abstract boolean isHidden();
	
	public abstract boolean openPath(String path);
	
	/**
	 * Kinds 1 and 3 are the only values tested in this class.
	 */
	public boolean isFolder() {
		return getKind() == 1;
	}
	
	public boolean isArchive() {
		return getKind() == 3;
	}
	
	/**
	 * Each flag accessor tests one bit of getFlags: 0x02, 0x04, 0x08, 0x10, 0x20. No accessor here
	 * reads bit 0x01, so a value of 1 tests false in all of them.
	 */
	public boolean isBookmarked() {
		return (getFlags() & 2) != 0;
	}
	
	public boolean isStarred() {
		return (getFlags() & 4) != 0;
	}

	public boolean isSecured() {
		return (getFlags() & 8) != 0;
	}
	
	public boolean isShared() {
		return (getFlags() & 0x10) != 0;
	}
	
	public boolean isPinned() {
		return (getFlags() & 0x20) != 0;
	}

	/*
	 * Platform facts MainController reads from the host's info object. The desktop host keeps
	 * these values; edition 3 is the one whose full version needs a valid licence code.
	 */
	public int getEdition() {
		return 3;
	}

	public boolean isLegacy() {
		return false;
	}

	public boolean isAndroid() {
		return false;
	}

	public boolean isEmbedded() {
		return false;
	}

	public boolean usesLegacyUrls() {
		return false;
	}

	/** Base folder that shown paths are made relative to; null shows absolute paths. */
	public String getRootPath() {
		return null;
	}

	/** Drive roots offered when browsing for a folder; null when the platform has none. */
	public String[] getRoots() {
		return null;
	}
}
