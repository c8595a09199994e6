/*
 * Keeps one JavaFX window alive for the whole test run and gives the tests blocking access to it.
 * call runs work on the JavaFX thread and waits; pageText polls the page's body text; rebuild and
 * home mark the page stale, then wait for a freshly built home page. host is set once by start,
 * and every other method assumes start has run.
 */
package com.cyrezo.fora.ui;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import com.cyrezo.fora.MainController;
import javafx.application.Platform;
import javafx.stage.Stage;

/** Starts the window once per test run, as FXAppHost.main does, and reads its page. */
public final class FxRunner {

    static FXAppHost host;

    public static synchronized FXAppHost start() throws Exception {
        if (host == null) {
            // Platform.startup may be called only once per JVM, which the null check on host
            // guards. With implicit exit off, the toolkit keeps running when windows close.
            Platform.startup(() -> { });
            Platform.setImplicitExit(false);
            host = call(() -> {
                FXAppHost started = new FXAppHost();
                started.start(new Stage());
                return started;
            });
            awaitHome();
        } else {
            closeDialogs();
        }
        return host;
    }

    /** Closes the dialogs a test before left open, each with its last button (OK or Cancel). */
    static void closeDialogs() throws Exception {
        // Clicks the last button of the shown MODAL, up to ten times, 300 ms apart, so a queued
        // dialog can appear before the next check.
        for (int i = 0; i < 10 && Boolean.TRUE.equals(call(() -> host.webEngine.executeScript("(function () {"
                + " var m = document.getElementById('MODAL'); if (!m || m.style.display == 'none') return false;"
                + " var b = m.querySelectorAll('button'); if (!b.length) return false;"
                + " b[b.length - 1].click(); return true; })()"))); i++) {
            Thread.sleep(300);
        }
    }

    /**
     * Runs an action that rebuilds the page (the toolbar's Home, a saved setting) and waits until the
     * new page is built and lists the profile, so that later tests don't race with the rebuild.
     */
    public static void rebuild(Callable<?> action) throws Exception {
        // A new page replaces the title, so the marker lets awaitHome tell the rebuilt page from
        // the old one.
        call(() -> host.webEngine.executeScript("document.title = 'stale'"));
        call(action);
        awaitHome();
    }

    public static void home() throws Exception {
        rebuild(() -> MainController.getInstance().isBlockedUrl("nav://home"));
    }

    static void awaitHome() throws Exception {
        String list = MainController.getInstance().getString("dict_list_options");
        // Up to 300 polls of 100 ms; after about 30 s it returns without failing.
        for (int i = 0; i < 300; i++) {
            if (call(() -> !"stale".equals(host.webEngine.executeScript("document.title"))
                    && String.valueOf(host.webEngine.executeScript("document.body ? document.body.innerText : ''")).contains(list))) {
                return;
            }
            Thread.sleep(100);
        }
    }

    /**
     * Waits up to 60 s, and an exception from the task comes back wrapped in an
     * ExecutionException. Called on the JavaFX thread it would block that thread until the
     * timeout, because runLater could not run.
     */
    public static <T> T call(Callable<T> task) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(60, TimeUnit.SECONDS);
    }

    /** The page's text, once it satisfies the condition or the time is up. */
    public static String pageText(Predicate<String> condition) throws Exception {
        String text = "";
        // About 30 s of polling; the last text read is returned even when the condition never
        // held.
        for (int i = 0; i < 300; i++) {
            text = call(() -> (String) host.webEngine.executeScript("document.body ? document.body.innerText : ''"));
            if (condition.test(text)) {
                break;
            }
            Thread.sleep(100);
        }
        return text;
    }
}
