package com.cyrezo.fora.ui;

import java.io.File;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.cache.FileUtils;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Reads and removes the query file in the home directory on change.
 */
class HomeFileListener implements ChangeListener
{
    /**
     * Reference to host.
     */
    final FXAppHost host;

    /**
     * Constructor.
     */
    HomeFileListener(FXAppHost host)
    {
        this.host = host;
    }

    @Override
    public void changed(javafx.beans.value.ObservableValue observable, Object oldValue, Object newValue)
    {
        onHomeFileChanged((ObservableValue) observable, (Boolean) oldValue, (Boolean) newValue);
    }

    /**
     * On home file found.
     */
    public void onHomeFileChanged(ObservableValue observable, Boolean oldValue, Boolean newValue)
    {
        /*-
         * Read the query from the file and delete it.
         */
        final File homeFile = new File(System.getProperty("user.home"), ".AlpusQuery");

        // This runs on any change of the flag, true or false; only the file's existence decides.
        if (homeFile.isFile())
        {
            String query = FileUtils.readText(homeFile);
            // The file is deleted after reading so the same query is not picked up twice.
            FileUtils.deleteRecursively(homeFile);

            // Once the core app is ready the query is opened now; before that it is stored as the
            // pending query.
            if (MainController.isReady())
            {
                /*-
                 * Pass the query to the core application.
                 */
                host.coreApp.search(query);
            }
            else
            {
                /*-
                 * Keep the query pending.
                 */
                MainController.showPendingMessage(query);
            }
        }
    }
}
