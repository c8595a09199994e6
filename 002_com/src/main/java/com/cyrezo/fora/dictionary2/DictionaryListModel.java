/*
 * Holds a dictionary list as parallel public arrays that share one position per entry, plus a
 * separate fallback id/name pair and a private raw name array used to build labels. All id lookups
 * go through the linear indexOfId search.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.core.util.ArrayUtils;
import com.cyrezo.fora.core.util.EncodingConstants;

public class DictionaryListModel implements EncodingConstants {
    public String[] displayNames;
    public long[] dictIds;
    public boolean[] selectable;
    public boolean[] removable;
    public boolean[] readOnly;
    public String[] descriptions;
    public int[] priorities;
    public int count;
    public String[] fallbackNames;
    public long[] fallbackIds;
    public long[] extraIds;
    public int selectedIndex;
    public long timestamp;
    private String[] rawNames;

    public DictionaryListModel() {
        // Every array starts as a shared empty array from ArrayUtils rather than null, so loops
        // and length checks work before data is assigned.
        displayNames = ArrayUtils.EMPTY_STRINGS;
        dictIds = ArrayUtils.EMPTY_LONGS;
        selectable = ArrayUtils.EMPTY_BOOLEANS;
        removable = ArrayUtils.EMPTY_BOOLEANS;
        readOnly = ArrayUtils.EMPTY_BOOLEANS;
        descriptions = ArrayUtils.EMPTY_STRINGS;
        priorities = ArrayUtils.EMPTY_INTS;
        fallbackNames = ArrayUtils.EMPTY_STRINGS;
        fallbackIds = ArrayUtils.EMPTY_LONGS;
        extraIds = ArrayUtils.EMPTY_LONGS;
        rawNames = ArrayUtils.EMPTY_STRINGS;
    }

    /**
     * Returns the first matching position, or -1 when the array is null or lacks the id.
     */
    public static int indexOfId(long[] ids, long id) {
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == id) {
                    return i;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Builds a new array on each call; with forceDefault true, entries equal to "Default" become
     * the localized dict_list_default_profile_name string.
     */
    public String[] getLocalizedNames(boolean forceDefault) {
        String[] names = new String[rawNames.length];

        for (int i = 0; i < names.length; i++) {
            names[i] = !forceDefault || !"Default".equals(rawNames[i]) ? rawNames[i] : MainController.getInstance().getString("dict_list_default_profile_name");
        }

        return names;
    }

    /**
     * selectedIndex must be a valid index into the names from setNames; for example
     * {"Default","Work"} with index 1 gives {localized default, "#Work"}.
     */
    public String[] getMarkedNames() {
        String[] names = getLocalizedNames(true);

        names[selectedIndex] = "#" + names[selectedIndex];

        return names;
    }

    public void setNames(String[] names) {
        rawNames = names;
    }

    public int indexOfDictId(long id) {
        return indexOfId(dictIds, id);
    }

    /**
     * Main ids win over fallback ids; an id found in neither leaves fallback at -1, and indexing
     * fallbackNames then throws.
     */
    public String nameForDictId(long id) {
        int index = indexOfId(dictIds, id);
        int fallback = indexOfId(fallbackIds, id);

        return (index != -1) ? displayNames[index] : fallbackNames[fallback];
    }
}
