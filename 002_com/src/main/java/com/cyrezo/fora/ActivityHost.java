/*
 * Declares what a hosting UI provides to MainController. It exposes the item info, dialog, archive
 * reader, dictionary store and extractor objects. It shows status, message and document text,
 * prompts for input and keeps string preferences. It tracks busy and lock state and runs Runnables
 * now, later or after a delay. attach gives the host the controller it serves, and every other
 * member is a query or command that the controller sends back.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary3.ArchiveReader;

import java.io.File;

/**
 * Services MainController needs from the hosting UI: dialogs, status and message text, input prompts,
 * preferences, busy state and posting work.
 */
public interface ActivityHost {

  ItemInfo getItemInfo();

  DialogController getDialogs();

  ArchiveReader getArchiveReader();

  DictionaryStore getDictionaryStore();

  ArchiveExtractor getExtractor();

  void attach(MainController actions);

  void post(Runnable runnable);

  void setStatusPair(String first, String second);

  void setStatus(String status);

  void setMessage(String text);

  boolean showInput(TextListener listener, String title, String prompt,
      String hint);

  void refresh();

  void close();

  boolean requestBusy(boolean outstanding);

  boolean requestLock(boolean outstanding);

  void setItems(String[] items);

  void setBusy(boolean busy);

  void showDocument(String document);

  boolean exists(String path);

  String getPreference(String key, String defaultValue);

  void setPreference(String key, String value);

  String getCurrentPath();

  void postLater(Runnable r);

  void postDelayed(Runnable r, long delay);

  String getClipboardText();

  boolean isFileSupported(String extension);

  void openFile(File file);

  void update();

}
