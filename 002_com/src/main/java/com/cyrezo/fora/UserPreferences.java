/*
 * Keeps the user's settings as fields and copies them to and from a PropertyList record. Booleans
 * are stored as "yes" or "no" strings and numbers as decimal strings. load supplies a default for
 * each missing key. save writes all fifteen fields under the same keys that load reads.
 */
package com.cyrezo.fora;

import java.util.Locale;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.disklist.PropertyList;

public class UserPreferences {

    public String language;
    public boolean suggest;
    public boolean wideLayout;
    public int wideLayoutSplit;
    public int fontSize;
    public boolean foldableArticles;
    public boolean foldedArticles;
    public boolean nightMode;
    public boolean persistentHistory;
    public int maxStemsCount;
    public int stemResultsCount;
    public int popupSize;
    public boolean userStyleSheet;
    public boolean showImages;
    public boolean gestures;

    public UserPreferences(PropertyList record) {
        load(record);
    }

    public void load(PropertyList record) {
        // Without a stored Language, the default locale's language code is used, such as "en".
        language = record.getString("Language", Locale.getDefault().getLanguage());
        // Only the exact string "yes" counts as true; any other stored value, such as "Yes" or
        // "true", reads as false.
        suggest = "yes".equals(record.getString("Suggest", "yes"));
        // The WideLayout default depends on the screen: large screens default to "yes", others to
        // "no".
        wideLayout = "yes".equals(record.getString("WideLayout", MainController.isLargeScreen() ? "yes" : "no"));
        try {
            // A non-numeric stored value is logged and the field keeps its previous value, which
            // is 0 on the first load from the constructor.
            wideLayoutSplit = Integer.parseInt(record.getString("WideLayoutSplit", String.valueOf(76)));
        } catch (Exception ex) {
            CommonUtils.logException(ex);
        }
        try {
            fontSize = Integer.parseInt(record.getString("FontSize", String.valueOf(14)));
        } catch (Exception ex) {
            CommonUtils.logException(ex);
        }
        foldableArticles = "yes".equals(record.getString("FoldableArticles", "yes"));
        foldedArticles = "yes".equals(record.getString("FoldedArticles", "no"));
        nightMode = "yes".equals(record.getString("NightMode", "no"));
        persistentHistory = "yes".equals(record.getString("PersistentHistory", "no"));
        try {
            // Same pattern, with defaults of 3 here and then 1 and 2 below; a parse failure leaves
            // the old value in place.
            maxStemsCount = Integer.parseInt(record.getString("MaxStemsCount", String.valueOf(3)));
        } catch (Exception ex) {
            CommonUtils.logException(ex);
        }
        try {
            stemResultsCount = Integer.parseInt(record.getString("StemResultsCount", String.valueOf(1)));
        } catch (Exception ex) {
            CommonUtils.logException(ex);
        }
        try {
            popupSize = Integer.parseInt(record.getString("PopupSize", String.valueOf(2)));
        } catch (Exception ex) {
            CommonUtils.logException(ex);
        }
        userStyleSheet = "yes".equals(record.getString("UserStyleSheet", "no"));
        showImages = "yes".equals(record.getString("ShowImages", "yes"));
        gestures = "yes".equals(record.getString("Gestures", "no"));
    }

    /**
     * Numbers are written with String.valueOf so that load can parse them back with
     * Integer.parseInt.
     */
    public void save(PropertyList record) {
        record.putString("Language", language);
        record.putString("Suggest", suggest ? "yes" : "no");
        record.putString("WideLayout", wideLayout ? "yes" : "no");
        record.putString("WideLayoutSplit", String.valueOf(wideLayoutSplit));
        record.putString("FontSize", String.valueOf(fontSize));
        record.putString("FoldableArticles", foldableArticles ? "yes" : "no");
        record.putString("FoldedArticles", foldedArticles ? "yes" : "no");
        record.putString("NightMode", nightMode ? "yes" : "no");
        record.putString("PersistentHistory", persistentHistory ? "yes" : "no");
        record.putString("MaxStemsCount", String.valueOf(maxStemsCount));
        record.putString("StemResultsCount", String.valueOf(stemResultsCount));
        record.putString("PopupSize", String.valueOf(popupSize));
        record.putString("UserStyleSheet", userStyleSheet ? "yes" : "no");
        record.putString("ShowImages", showImages ? "yes" : "no");
        record.putString("Gestures", gestures ? "yes" : "no");
    }
}
