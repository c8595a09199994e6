package com.cyrezo.fora.ui;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.stage.Stage;

/** Starts the window once per test run, as FXAppHost.main does, and reads its page. */
final class FxRunner {

    static FXAppHost host;

    static synchronized FXAppHost start() throws Exception {
        if (host == null) {
            Platform.startup(() -> { });
            Platform.setImplicitExit(false);
            host = call(() -> {
                FXAppHost started = new FXAppHost();
                started.start(new Stage());
                return started;
            });
        }
        return host;
    }

    static <T> T call(Callable<T> task) throws Exception {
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
    static String pageText(Predicate<String> condition) throws Exception {
        String text = "";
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
