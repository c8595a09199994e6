package com.cyrezo.fora;

import java.io.File;

/**
 * Updates the dictionary folder after the user selects a folder or Alpus config
 * location.
 */
class DictionaryFolderChooser extends FileSelectCallback
{
    final MenuActionHandler handler;

    DictionaryFolderChooser(MenuActionHandler handler)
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
            MainController.setDictionaryFolder(handler.owner, folder);
            // A reload happens only when the folder now in use differs from the default.
            if (!handler.owner.defaultFolder.equals(handler.owner.getFolder())) {
                handler.owner.reloadDictionaries();
            }
        }
    }
}
