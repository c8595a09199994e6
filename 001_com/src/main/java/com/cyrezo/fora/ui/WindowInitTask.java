/*
 * Adjusts the window for the current font size and sets its icon. It runs only if no newer host
 * request has started since it was scheduled.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.util.ErrorReporter;
import com.cyrezo.fora.files.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javafx.scene.image.Image;

final class WindowInitTask implements Runnable
{
    final FXAppHost host;
    final long stamp;

    WindowInitTask(FXAppHost host, long stamp)
    {
        this.host = host;
        this.stamp = stamp;
    }



    @Override
    public void run()
    {
        // A newer request changes lastRequestId, so an older task whose stamp no longer matches
        // does nothing.
        if (stamp == host.lastRequestId)
        {
            int fontSize = MainController.getInstance().getFontSize();
            // With font size 30, parts is {70, 30, 70}. A busy 1000-pixel-wide stage gives the
            // suggestion list 70 * (1000 / 100) = 700 pixels, and when not busy its width is 0.
            int[] parts = new int[]{100 - fontSize, fontSize, 100 - fontSize};
            double width = host.primaryStage.getWidth();
            FXAppHost.setFixedWidth(host.suggestionList, host.busy ? parts[0] *
                (width / (parts[0] + parts[1])) : 0d);
            try
            {
                // The icon resource is copied into memory first, and a failed read is reported
                // while the old icons stay in place.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                IoUtils.copy(MainController.getInstance().openResource(
                    "app_icon.png"), out);
                host.primaryStage.getIcons().clear();
                host.primaryStage.getIcons().add(new Image(new
                    ByteArrayInputStream(out.toByteArray())));

            }
            catch (Exception ex)
            {
                ErrorReporter.report(ex);

            }

        }
    }
}
