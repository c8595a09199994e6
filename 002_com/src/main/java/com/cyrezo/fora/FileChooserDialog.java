/*
 * Browses directories for a chooser dialog. navigateTo and goUp change the current directory and
 * keep a stack of page offsets, so going back up restores the earlier page. Both then call
 * setItems(null), which recomputes a selection key from the directory and the item count. findFile
 * maps an id back to a file, or maps the selection key to the directory itself. onFilesChanged
 * repairs a directory that has vanished or an offset past the listing.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.core.util.StringUtils;
import common.util.Equality;
import java.io.File;
import java.io.FileFilter;
import java.util.LinkedList;

class FileChooserDialog extends MultipleChooser {
    final MainController actions;
	private String selectionKey = null;

    private LinkedList history = new LinkedList();

	// initial directory, if null then the default directory is used.
	public String directory;

	// callback to execute when files are selected.
	public FilesCallback callback;

    public String rootPath;

	// whether folders or files can be selected
	public boolean selectFolders, selectFiles;

	// filter for the listed files
	public FileFilter filter;

	public boolean showHidden;

	public FileChooserDialog(MainController parent,
	                         final String title,
	                         String okTitle,
	                         FilesCallback callback,
	                         boolean selectFolders,
	                         boolean selectFiles,
	                         FileFilter filter,
	                         boolean multiSelectable,
	                         boolean overwrite,
	                         boolean showHidden) {
		super(parent,
			  title,
			  null,
			  okTitle == null ? parent.getString("dialog_select") : okTitle,
			  parent.getString("dialog_cancel"),
			  multiSelectable,
			  overwrite);
        this.actions = parent;
		this.title = title;
		this.callback = callback;
		this.rootPath = MainController.lookupServer.getRootPath();
		this.selectFolders = selectFolders;
		this.selectFiles = selectFiles;
		// A null filter is replaced by a default from FileUtils.newFilter, so the field is
		// non-null after construction.
		this.filter = filter == null ? FileUtils.newFilter(null, null, true, true) : filter;
		this.showHidden = showHidden;
	}

	@Override
	public void setItems(String[] items) {
		super.setItems(items);
		// The key hashes the path plus the item count, and a null array counts as 0. For example,
		// /data with 12 items hashes "/data-12", so the key changes whenever the directory or the
		// count changes.
		selectionKey = StringUtils.md5Hex(getDirectory().getAbsolutePath() + "-" + (items == null ? 0 : items.length));
	}

	public File getDirectory() {
		// falls back to the default directory when none is set.
		return directory == null ? actions.defaultDirectory() : new File(directory);
	}

	public String getCacheKey() {
		return selectionKey;
	}

    public boolean navigateTo(String path) {
        File directory = new File(path);
        // listFiles() returning null means the folder could not be listed, and it is rejected like
        // an unreadable folder.
        if (!directory.canRead() || !directory.isDirectory() || directory.listFiles() == null) {
            actions.showWarning(actions.getString("multiple_chooser_browse_to_folder_error_message"));
            return false;
        }
        // Saving the offset before resetting it to 0 lets goUp return to the same page later.
        history.addLast(pageOffset);
        this.directory = path;
        pageOffset = 0;
        setItems((String[]) null);
        return true;
    }

    public boolean goUp() {
        final File selectedDir = getDirectory();
        final File rootDir = rootPath == null ? null : new File(rootPath);
        final File parent = selectedDir.getParentFile();
        // Fails at a filesystem root (no parent), on an unreadable parent, or when a rootPath is
        // set and FileUtils.isAncestor does not place the parent under it.
        if (parent == null || !parent.canRead() || !(rootDir == null || FileUtils.isAncestor(rootDir, parent))) {
            actions.showWarning(actions.getString("multiple_chooser_browse_to_updir_error_message"));
            return false;
        }
        directory = parent.getAbsolutePath();
        // An empty history, such as when the chooser opened directly in a subfolder, falls back to
        // the first page.
        pageOffset = history.isEmpty() ? 0 : (Integer) history.removeLast();
        setItems((String[]) null);
        return true;
    }

	public File findFile(String id) {
		for (int i = 0; i < ids.length; i++) {
			if (Equality.eq(id, ids[i])) {
				return new File(items[i]);
			}
		}
		return getCacheKey().equals(id) ? getDirectory() : null;
	}

	public void onFilesChanged(File[] files) {
		swapOkCancelLabels();
		if (!getDirectory().isDirectory()) {
			directory = actions.defaultDirectory().getAbsolutePath();
		}

		// Resets paging when the new listing is shorter than the offset. For example, offset 40
		// with 25 files goes back to 0.
		if (files != null && pageOffset >= files.length) {
			pageOffset = 0;
		}
	}
}
