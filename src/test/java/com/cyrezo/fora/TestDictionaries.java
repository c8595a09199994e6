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

    /**
     * Imports the tab-delimited lines ("word\tarticle") as a dictionary named name, once per storage
     * folder, and enables it in the current profile of this run (the profile is not saved). The window
     * must be started.
     */
    public static void importWords(String name, String... lines) throws Exception {
        File source = new File(Files.createTempDirectory("words").toFile(), name + ".txt");
        Files.write(source.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        importFile(name, source, null);
    }

    /** Imports the dictionary file with its resource files (a DSL's zip), as importWords does. */
    public static void importFile(String name, File source, File[] resources) throws Exception {
        MainController core = MainController.getInstance();
        File folder = new File(MainController.storageDirectory, name);
        if (!new File(folder, "Main.props").isFile()) {
            PropertyList props = LookupServer.createDefaultProps();
            props.storeString("Name", name);
            CompletableFuture<Object> imported = new CompletableFuture<>();
            LookupServer.runVolumeUpgrade(source, resources, props, new ProgressMonitor() {
                @Override
                public void onFinished(boolean success) {
                    if (success) {
                        imported.complete(getResult());
                    } else {
                        imported.completeExceptionally(getError());
                    }
                }
            }, MainController.storageDirectory, CommonUtils.getFile("Import"));
            imported.get(60, TimeUnit.SECONDS);
        }
        CompletableFuture<Void> added = new CompletableFuture<>();
        core.lookupServer.postWithCallbacks(folder.getAbsolutePath(), () -> added.complete(null),
                () -> added.completeExceptionally(new IllegalStateException("not a dictionary: " + folder)));
        added.get(60, TimeUnit.SECONDS);
    }
}
