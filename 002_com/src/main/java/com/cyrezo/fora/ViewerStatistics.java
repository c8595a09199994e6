/*
 * Stores a viewed document's counts in a PropertyList file and turns them into display text. load
 * and save wrap readFrom and writeTo, which share the keys title, current, total, wordCount,
 * charCount, charCountWithoutSpaces and dataFile. load returns null when the path is not a regular
 * file or reading fails, and save returns false on failure. Both log the exception first.
 */
package com.cyrezo.fora;

import java.io.File;

import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.util.CommonUtils;

/**
 * Page and text counts of a viewed document, persisted as a PropertyList file.
 */
class ViewerStatistics {

    public String title;
    /**
     * Zero-based page index; -1 means no page, which is also what a missing current key reads as.
     */
    public int currentPage;
    public int totalPages;
    public int wordCount;
    public int charCount;
    public int charCountWithoutSpaces;
    public File dataFile;

    /**
     * Used by load, which then fills the fields through readFrom.
     */
    public ViewerStatistics() {
    }

    public ViewerStatistics(String title, int currentPage, int totalPages, int wordCount, int charCount, int charCountWithoutSpaces, File dataFile) {
        this.title = title;
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        this.wordCount = wordCount;
        this.charCount = charCount;
        this.charCountWithoutSpaces = charCountWithoutSpaces;
        this.dataFile = dataFile;
    }

    public static ViewerStatistics load(File file) {
        try {
            // A missing path or a directory returns null without logging anything.
            if (!file.isFile()) {
                return null;
            }
            PropertyList record = PropertyList.load(file);
            ViewerStatistics statistics = new ViewerStatistics();
            // A non-numeric count makes parseInt throw, and the catch below turns that into null.
            statistics.readFrom(record);
            return statistics;
        } catch (Exception ex) {
            CommonUtils.logException(ex);
            return null;
        }
    }

    public static boolean save(ViewerStatistics statistics, File file) {
        // writeTo runs before the try, so only the file write is guarded.
        PropertyList bag = new PropertyList();
        statistics.writeTo(bag);
        try {
            PropertyList.save(file, bag);
            return true;
        } catch (Exception ex) {
            CommonUtils.logException(ex);
            return false;
        }
    }

    public void readFrom(PropertyList root) {
        this.title = root.getString("title", "");
        this.currentPage = Integer.parseInt(root.getString("current", "-1"));
        this.totalPages = Integer.parseInt(root.getString("total", "0"));
        this.wordCount = Integer.parseInt(root.getString("wordCount", "0"));
        this.charCount = Integer.parseInt(root.getString("charCount", "0"));
        this.charCountWithoutSpaces = Integer.parseInt(root.getString("charCountWithoutSpaces", "0"));
        // dataFile is optional: writeTo leaves out the key when the field is null, and a missing
        // key reads back as null.
        String dataFilePath = root.getString("dataFile", null);
        this.dataFile = dataFilePath != null ? new File(dataFilePath) : null;
    }

    public void writeTo(PropertyList root) {
        root.putString("title", title);
        root.putString("current", String.valueOf(currentPage));
        root.putString("total", String.valueOf(totalPages));
        root.putString("wordCount", String.valueOf(wordCount));
        root.putString("charCount", String.valueOf(charCount));
        root.putString("charCountWithoutSpaces", String.valueOf(charCountWithoutSpaces));
        if (dataFile != null) {
            root.putString("dataFile", dataFile.getAbsolutePath());
        }
    }

    public String getProgressText() {
        // For example, currentPage 4 of 10 pages gives "5/10 (50%)"; Math.max stops a total of 0
        // from dividing by zero, and integer division rounds the percentage down.
        return currentPage == -1 ? "0/0" : (currentPage + 1) + "/" + totalPages
                + " (" + ((currentPage + 1) * 100 / Math.max(1, totalPages)) + "%)";
    }

    /**
     * Labels are translated through the shared MainController instance. The last line has no trailing
     * newline.
     */
    public String getStatisticsText() {
        StringBuilder builder = new StringBuilder();
        builder.append(MainController.getInstance().getString("viewer_statistics_pages")).append(": ").append(totalPages).append("\n");
        builder.append(MainController.getInstance().getString("viewer_statistics_words")).append(": ").append(wordCount).append("\n");
        builder.append(MainController.getInstance().getString("viewer_statistics_characters")).append(": ").append(charCount).append("\n");
        builder.append(MainController.getInstance().getString("viewer_statistics_characters_without_spaces")).append(": ").append(charCountWithoutSpaces);
        return builder.toString();
    }
}
