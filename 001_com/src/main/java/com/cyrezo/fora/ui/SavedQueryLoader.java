/*
 * On window activation, runs a query left in the .AlpusQuery file in the home directory, or else
 * selects and focuses the input field.
 */
package com.cyrezo.fora.ui;

import java.io.File;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.files.FileUtils;

final class SavedQueryLoader implements javafx.beans.value.ChangeListener
{
    final FXAppHost host;

    SavedQueryLoader(FXAppHost host)
    {
        this.host = host;
    }



    public void onActivated(javafx.beans.value.ObservableValue v,
        Boolean ov, Boolean nv)
    {
        if (nv)
        {
            File f = new File(System.getProperty("user.home"), ".AlpusQuery");
            if (f.isFile())
            {
                // The file is read and then deleted, so each saved query is used once.
                String queryText = FileUtils.readText(f);
                FileUtils.deleteRecursively(f);
                // Before the controller is ready the text is parked as the pending query instead
                // of run, and the input field keeps whatever focus it had.
                if (MainController.isReady())
                {
                    host.inputField.requestFocus();
                    host.controller.setActive(true);
                    host.controller.runQuery(queryText);
                }
                else
                {
                    MainController.setPendingQuery(queryText);

                }

            }
            else
            {
                host.inputField.selectAll();
                host.inputField.requestFocus();
            }

        }
    }

    @Override
    public void changed(javafx.beans.value.ObservableValue v, Object ov,
        Object nv)
    {
        onActivated(v, (Boolean)ov, (Boolean)nv);
    }
}
