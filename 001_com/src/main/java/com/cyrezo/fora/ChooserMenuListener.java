/*
 * Acts on a choice from the file chooser's options menu by comparing the chosen label with each
 * stored label and running the matching action against the owner's chooser. The checks are
 * separate ifs with no else, so if two labels are equal, one choice runs both actions. An index of
 * -1 means nothing was chosen.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.files.BaseFileFilter;

class ChooserMenuListener implements ChoiceListener2 {
    final CommandDispatcher dispatcher;
    final String[] options;
    final String newFolder;
    final String showHidden;
    final String hideHidden;
    final String goHome;
    final String refresh;
    final String goDevice;
    final String showPath;
    final String copyLocation;

    ChooserMenuListener(CommandDispatcher dispatcher, String[] options,
            String newFolder, String showHidden, String hideHidden,
            String goHome, String refresh,
            String goDevice, String showPath, String copyLocation) {
        this.dispatcher = dispatcher;
        this.options = options;
        this.newFolder = newFolder;
        this.showHidden = showHidden;
        this.hideHidden = hideHidden;
        this.goHome = goHome;
        this.refresh = refresh;
        this.goDevice = goDevice;
        this.showPath = showPath;
        this.copyLocation = copyLocation;
    }

    @Override
    public void onChoice(int selectedIdx) {
        if (selectedIdx == -1) return;
        String option = options[selectedIdx];
        // The new-folder label only sends the owner to the chooser page through goToPage.
        if (newFolder.equals(option)) {
            dispatcher.owner.goToPage(
                    dispatcher.owner.fileChooser);
        }
        // The filter must be a BaseFileFilter or the cast throws. The items are set to null before
        // the chooser is shown again with the new hidden setting.
        if (showHidden.equals(option)) {
            ((BaseFileFilter) dispatcher.owner.fileChooser.filter).setIncludeHidden(true);
            dispatcher.owner.fileChooser.setItems((String[]) null);
            dispatcher.owner.showFileChooser(dispatcher.owner.fileChooser);
        }
        if (hideHidden.equals(option)) {
            ((BaseFileFilter) dispatcher.owner.fileChooser.filter).setIncludeHidden(false);
            dispatcher.owner.fileChooser.setItems((String[]) null);
            dispatcher.owner.showFileChooser(dispatcher.owner.fileChooser);
        }
        // The chooser is shown again only when browseTo returns true for the config directory;
        // otherwise it is left as it is.
        if (goHome.equals(option)) {
            if (dispatcher.owner.fileChooser.browseTo(
                    dispatcher.owner.getConfigDirectory().getAbsolutePath())) {
                dispatcher.owner.showFileChooser(dispatcher.owner.fileChooser);
            }
        }
        // Refresh calls showRoots instead of reloading the current directory.
        if (refresh.equals(option)) {
            dispatcher.owner.showRoots();
        }
        // Follows the same pattern as the home option, using the shared storage directory.
        if (goDevice.equals(option)) {
            if (dispatcher.owner.fileChooser.browseTo(
                    MainController.storageDirectory.getAbsolutePath())) {
                dispatcher.owner.showFileChooser(dispatcher.owner.fileChooser);
            }
        }
        // Shows the current directory's absolute path in a dialog that has no follow-up action.
        if (showPath.equals(option)) {
            dispatcher.owner.showMessageDialog((Action) null,
                    dispatcher.owner.getString("multiple_chooser_path_on_device_title"),
                    dispatcher.owner.fileChooser.getDirectory().getAbsolutePath());
        }
        // Copies the current directory's path to the clipboard (002's option); the status says
        // whether it worked.
        if (copyLocation.equals(option)) {
            dispatcher.owner.showInfo(dispatcher.owner.getString(
                    dispatcher.owner.platform.isFileSupported(dispatcher.owner.fileChooser.getDirectory().getAbsolutePath())
                            ? "clipboard_copied" : "clipboard_copy_failed"));
        }
    }
}
