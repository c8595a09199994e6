/*
 * Builds test dictionaries with the program's importer and adds them to the running core's current
 * profile. importWords writes the lines to a temp text file, imports it once per storage folder,
 * and then enables the folder. importFile blocks on a future that the importer's progress monitor
 * completes. enable blocks on a future completed by the lookup server's success or failure
 * callback. Each wait is capped at 60 seconds.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.util.CommonUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Small dictionaries for tests, built with the program's own importer (the import's last step). */
public final class TestDictionaries {

    private TestDictionaries() {
    }

    /** The folder the program keeps its dictionaries in. */
    public static File storage() {
        return MainController.storageDirectory;
    }

    /**
     * Imports the tab-delimited lines ("word\tarticle") as a dictionary named name, once per storage
     * folder, and enables it in the current profile of this run (the profile is not saved). The window
     * must be started.
     */
    public static void importWords(String name, String... lines) throws Exception {
        File folder = new File(MainController.storageDirectory, name);
        // A Main.props in the folder marks an earlier import, which is reused. A second call with
        // the same name but other lines therefore keeps the first words.
        if (!new File(folder, "Main.props").isFile()) {
            folder = importFile(name, words(name, lines));
        }
        enable(folder);
    }

    /** A tab-delimited file of the lines. */
    public static File words(String name, String... lines) throws Exception {
        // A fresh temp folder per call keeps files of the same name from overwriting each other.
        File source = new File(Files.createTempDirectory("words").toFile(), name + ".txt");
        Files.write(source.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        return source;
    }

    /** Imports the file (of any format the importer knows) and returns the dictionary's folder. */
    public static File importFile(String name, File source) throws Exception {
        return importFile(name, source, null);
    }

    /** Imports the dictionary file with its resource files (a DSL's zip). */
    public static File importFile(String name, File source, File[] resources) throws Exception {
        return importFile(name, source, resources, MainController.storageDirectory);
    }

    /** Imports the file into the storage folder given and returns the dictionary's folder. */
    public static File importFile(String name, File source, File[] resources, File storage) throws Exception {
        // Starts from the importer's default properties and changes only the name the dictionary
        // is listed under.
        PropertyList props = LookupServer.createDefaultProps();
        props.storeString("Name", name);
        CompletableFuture<Object> imported = new CompletableFuture<>();
        LookupServer.runVolumeUpgrade(source, resources, props, new ProgressMonitor() {
            @Override
            public void onFinished(boolean success) {
                if (success) {
                    // On success the monitor's result is taken as the dictionary's folder. On
                    // failure its error fails the future, and get rethrows it wrapped in an
                    // ExecutionException.
                    imported.complete(getResult());
                } else {
                    imported.completeExceptionally(getError());
                }
            }
        }, storage, CommonUtils.getFile("Import"));
        // Waits at most 60 seconds; a slower import throws TimeoutException. The result is turned
        // into a path with String.valueOf.
        return new File(String.valueOf(imported.get(60, TimeUnit.SECONDS)));
    }

    /** Enables the dictionary's folder in the current profile of this run (the profile is not saved). */
    public static void enable(File folder) throws Exception {
        CompletableFuture<Void> added = new CompletableFuture<>();
        // The first callback marks success. The second marks a folder the server does not take as
        // a dictionary, and get then throws.
        MainController.getInstance().lookupServer.postWithCallbacks(folder.getAbsolutePath(), () -> added.complete(null),
                () -> added.completeExceptionally(new IllegalStateException("not a dictionary: " + folder)));
        added.get(60, TimeUnit.SECONDS);
    }
}
