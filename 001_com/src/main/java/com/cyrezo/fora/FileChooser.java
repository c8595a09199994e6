/*
 * A paging chooser over the entries of one directory, limited by the platform root path. browseTo
 * and goUp change the directory and clear the items, so the renderer lists the folder again on its
 * next run. A history of page offsets lets goUp return to the page that was open before browsing
 * into a subfolder. setItems also derives a state id from the directory and the item count, and
 * fileForId maps that id to the directory itself.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.files.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.LinkedList;
import java.util.Objects;

class FileChooser extends MultipleChooser {
    public FilesCallback callback;
    public String directory;
    public String rootDirectory;
    public boolean selectFiles;
    public boolean selectFolders;
    public FileFilter filter;
    public boolean allowNewFolder;
    /**
     * Set in setItems; null before the first call.
     */
    private String stateId = null;

    /**
     * Holds Integer page offsets, pushed by browseTo and popped by goUp, one per folder level
     * entered.
     */
    private LinkedList history = new LinkedList();

    final MainController host2;

    public FileChooser(MainController host,
                       String chooserId,
                       String okButtonTitle,
                       FilesCallback callback,
                       boolean selectFiles,
                       boolean selectFolders,
                       FileFilter filter,
                       boolean multiSelection,
                       boolean selectAll,
                       boolean allowNewFolder) {


        super(host, chooserId, null /* items */, okButtonTitle != null
                ? okButtonTitle
                : host.getString("dialog_select"), host.getString("dialog_cancel"),
                multiSelection, selectAll);

        host2 = host;
        this.chooserId = chooserId;
        this.callback = callback;
        this.rootDirectory = MainController.platformInfo.getRootPath();

        this.selectFiles = selectFiles;
        this.selectFolders = selectFolders;
        // With no filter given, one from FileUtils.createFilter is used, so filter is non-null
        // after construction.
        this.filter = filter != null ? filter : FileUtils.createFilter(null, null, true, true);
        this.allowNewFolder = allowNewFolder;
    }

    @Override
    public void setItems(String[] items) {
        super.setItems(items);

        String directory = getDirectory().getAbsolutePath();
        int numFiles = items != null ? items.length : 0;

        // The same directory and count give the same id, and null items count as 0.
        stateId = com.cyrezo.fora.util.Codecs.md5Hex(directory + "-" + numFiles);
    }

    public File getDirectory() {
        // Without an explicit directory, falls back to the host's last directory.
        File d = this.directory != null ? new File(this.directory)
                : host2.getLastDirectory();

        return d;
    }

    public String getStateId() {
        return stateId;
    }

    public boolean browseTo(String newDirectory) {
        File dir = new File(newDirectory);
        // A null listFiles covers folders that cannot be listed. On any failure a warning shows
        // and nothing changes.
        if (!dir.canRead() || !dir.isDirectory() || dir.listFiles() == null) {
            host2.showWarning(host2.getString("multiple_chooser_browse_to_folder_error_message"));
            return false;
        }

        // Saving the current offset lets goUp come back to the same page.
        this.history.addLast(pageOffset);

        this.directory = newDirectory;
        pageOffset = 0;

        // Clearing the items makes FileChooserRenderer list the new folder.
        this.setItems(null /* items */);
        return true;
    }

    public boolean goUp() {
        File directory = getDirectory();
        File root = rootDirectory != null ? new File(rootDirectory) : null;
        File parent = directory.getParentFile();

        // Refuses when there is no parent, when it cannot be read, or when it lies outside the
        // root.
        if (parent == null || !parent.canRead() || root != null && !FileUtils.isAncestorOf(root, parent)) {
            host2.showWarning(host2.getString("multiple_chooser_browse_to_updir_error_message"));
            return false;
        }

        this.directory = parent.getAbsolutePath();
        // An empty history, e.g. going above the starting folder, starts at the first page.
        pageOffset = history.isEmpty() ? 0 : ((Integer) history.removeLast()).intValue();

        this.setItems(null /* items */);
        return true;
    }

    /**
     * Maps a selection id back to a file. An item id gives that item's path, the state id gives
     * the current directory, and anything else gives null.
     */
    public File fileForId(String id) {
        for (int i = 0; i < itemIds.length; i++) {
            if (Objects.equals(id, itemIds[i])) {
                return new File(items[i]);
            }
        }

        // Check if the directory is selected

        if (getStateId().equals(id)) {
            return getDirectory();
        }

        return null;
    }

    /**
     * The renderer calls this once with null before listing, and again with the listed files.
     */
    public void onFilesLoaded(File[] files) {
        swapButtonLabels();

        if (!getDirectory().isDirectory()) {
            this.directory = host2.getLastDirectory().getAbsolutePath();
        }

        // An offset past the new listing, e.g. 100 with 30 files, resets to the first page.
        if (files != null && pageOffset >= files.length) {
            pageOffset = 0;
        }

    }


}
