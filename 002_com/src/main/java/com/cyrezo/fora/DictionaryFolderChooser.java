package com.cyrezo.fora;

import java.io.File;

/**
 * Updates the dictionary folder after the user selects a folder or Alpus config
 * location.
 */
class DictionaryFolderChooser extends FileSelectCallback
{
    final OptionsMenuListener handler;

    DictionaryFolderChooser(OptionsMenuListener handler)
    {
        super(handler.owner);
        this.handler = handler;
    }

    @Override
    public void acceptFile(File file)
    {
        // A null file means no selection, and nothing changes.
        if (file != null) {
            // Picking a folder named "Alpus.Config" selects its Dictionaries subfolder instead.
            File folder = "Alpus.Config".equals(file.getName()) ? new File(file, "Dictionaries") : file;
            handler.owner.setStorageDirectory(folder);
            // A restart is offered only when the stored folder now differs from the folder in use.
            if (!MainController.storageDirectory.equals(handler.owner.loadStorageDirectory())) {
                handler.owner.showRestartDialog();
            }
        }
    }
}
