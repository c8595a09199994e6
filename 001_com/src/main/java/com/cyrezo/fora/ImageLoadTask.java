package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.HtmlPatterns;
import com.cyrezo.fora.util.Codecs;

import java.io.File;

/**
 * ImageLoadTask - Appends image script calls for a chooser resource
 *
 * <p>When images are shown, appends a {@code setImage} call for the
 * loaded file and for a matching image URL. For the last resource the
 * completed script is handed to the page.</p>
 */
class ImageLoadTask implements Runnable {
    /** The file to load. */
    final File file;
    /** The owning chooser callback. */
    final ImageLoaded chooser;

    ImageLoadTask(ImageLoaded chooser, File file) {
        this.chooser = chooser;
        this.file = file;
    }

    @Override
    public void run() {
        // Adds a setImage call carrying the file URL as Base64 only when images are shown, the
        // chooser allows several files, and the file is non-null with nonzero length.
        if (chooser.owner.owner.preferences.showImages &&
            chooser.preferBest && file != null &&
            file.length() != 0) {
            chooser.builder.append("setImage('").append(chooser.image)
                              .append("','").append(
                              Codecs.base64Encode(MainController.toUrl(file))).append("');")
                              .append("\n");
        }
        // This check is separate from the file branch. A chooser path that fully matches the HTTP
        // URL pattern adds a second setImage call with the path itself Base64-encoded.
        if (chooser.owner.owner.preferences.showImages &&
            chooser.preferBest &&
            HtmlPatterns.httpUrlPattern.matcher(chooser.path).matches()) {
            chooser.builder.append("setImage('").append(
                    chooser.image).append("','").append(
                    Codecs.base64Encode(chooser.path)).append("');")
                              .append("\n");
        }
        // Only the task for the last resource closes the script and hands the whole buffer to the
        // page. That is index equal to count minus one, e.g. index 2 of 3.
        if (chooser.index == chooser.count - 1) {
            chooser.builder.append("setResourcesCompleted('")
                    .append(chooser.key).append("');");
            chooser.owner.owner.runScript(chooser.builder.toString());
        }
    }
}
