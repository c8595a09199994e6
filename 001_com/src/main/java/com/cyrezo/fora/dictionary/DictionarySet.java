/*
 * Holds parallel arrays describing the known dictionaries and builds combined views from them.
 * Main entries live in names and ids, extra entries in extraLabels and extraIds, and hunspell
 * entries in hunspellFiles; the getters concatenate them in that order, so an index into a
 * combined array covers main entries first. Two selection states are kept per entry, chosen by a
 * boolean, alongside the profile names and the index of the current one.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.core.util.ArrayUtils;
import com.cyrezo.fora.util.EncodingConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class DictionarySet implements EncodingConstants {

    public long version;

    public String[] names = ArrayUtils.EMPTY_STRINGS;
    public long[] ids = ArrayUtils.EMPTY_LONGS;

    /**
     * Parallel to names and ids; getSelectedNames and getSelectedIds read it by index.
     */
    public boolean[] nameSelectedA = ArrayUtils.EMPTY_BOOLEANS;
    /**
     * Parallel to ids; getIdsByState reads this array for false and idSelectedB for true.
     */
    public boolean[] idSelectedA = ArrayUtils.EMPTY_BOOLEANS;
    public boolean[] idSelectedB = ArrayUtils.EMPTY_BOOLEANS;

    private String[] profileNames = ArrayUtils.EMPTY_STRINGS;
    public int profileIndex;

    public int selectedIndex;

    public String[] extraNames = ArrayUtils.EMPTY_STRINGS;
    public int[] extraIndexes = ArrayUtils.EMPTY_INTS;

    public String[] extraLabels = ArrayUtils.EMPTY_STRINGS;
    public long[] extraIds = ArrayUtils.EMPTY_LONGS;

    /**
     * Parallel to extraIds, with the same false/true split as idSelectedA and idSelectedB.
     */
    public boolean[] extraSelectedA = ArrayUtils.EMPTY_BOOLEANS;
    public boolean[] extraSelectedB = ArrayUtils.EMPTY_BOOLEANS;

    public long[] hunspellIds = ArrayUtils.EMPTY_LONGS;

    public File[] hunspellFiles = new File[0];

    public DictionarySet() {
    }

    public String[] getNames() {
        return (String[]) org.apache.commons.lang3.ArrayUtils.addAll(names, extraLabels);
    }

    public long[] getIds() {
        return org.apache.commons.lang3.ArrayUtils.addAll(ids, extraIds);
    }

    /**
     * Counts main and extra entries only; hunspell files are not included.
     */
    public int getCount() {
        return getIds().length;
    }

    /**
     * Hunspell entries are labelled by their parent directory name, so a file in a folder named
     * en_US shows as "Hunspell: en_US".
     */
    public String[] getDisplayNames() {
        String[] hunspellNames = new String[hunspellFiles.length];
        for (int index = 0; index < hunspellNames.length; ++index) {
            hunspellNames[index] = "Hunspell: " + hunspellFiles[index].getParentFile().getName();
        }
        return (String[]) org.apache.commons.lang3.ArrayUtils.addAll(getNames(), hunspellNames);
    }

    public long[] getDisplayIds() {
        // Every hunspell entry gets the server start time as its id, so these ids do not tell
        // hunspell entries apart.
        long[] hunspellDisplayIds = new long[hunspellFiles.length];
        Arrays.fill(hunspellDisplayIds, LookupServer.sStartTime);
        return org.apache.commons.lang3.ArrayUtils.addAll(getIds(), hunspellDisplayIds);
    }

    public String[] getNamesByState(boolean state) {
        long[] selectedIds = getIdsByState(state);
        String[] selectedNames = new String[selectedIds.length];
        for (int index = 0; index < selectedNames.length; ++index)
            selectedNames[index] = getNameForId(selectedIds[index]);
        return selectedNames;
    }

    /**
     * Selected ids are packed into an array sized for every entry, then trimmed to the count; for
     * example idSelectedA {true, false, true} over ids {4, 5, 6} with no extras gives {4, 6} for
     * false. Each flag array must be no longer than its id array.
     */
    public long[] getIdsByState(boolean state) {
        long[] selectedIds = new long[ids.length + extraIds.length];
        int count = 0;
        boolean[] flags = state ? idSelectedB : idSelectedA;
        for (int index = 0; index < flags.length; ++index)
            if (flags[index])
                selectedIds[count++] = ids[index];
        flags = state ? extraSelectedB : extraSelectedA;
        for (int index = 0; index < flags.length; ++index)
            if (flags[index])
                selectedIds[count++] = extraIds[index];
        return Arrays.copyOf(selectedIds, count);
    }

    /**
     * Linear scan returning the first match, or -1 for a null array or an absent id.
     */
    public static int indexOfId(long[] input, long dictionaryId) {
        if (input != null) {
            for (int index = 0; index < input.length; ++index)
                if (input[index] == dictionaryId)
                    return index;
        }
        return -1;
    }

    public String[] getProfileNames(boolean useDefaultName) {
        String[] result = new String[profileNames.length];
        for (int index = 0; index < result.length; ++index)
            result[index] = useDefaultName && "Default".equals(profileNames[index]) ? MainController.getInstance().getString("dict_list_default_profile_name") : profileNames[index];
        return result;
    }

    public String[] getProfileNamesWithSelection() {
        String[] result = getProfileNames(true);
        // Marks the current profile with a leading '#'; profileIndex must lie within the profile
        // names.
        result[profileIndex] = "#" + result[profileIndex];
        return result;
    }

    public void setProfileNames(String[] input) {
        profileNames = input;
    }

    public int indexOfDictionaryId(long dictionaryId) {
        return indexOfId(ids, dictionaryId);
    }

    public String[] getSelectedNames() {
        ArrayList<String> selected = new ArrayList<>(names.length);
        for (int index = 0; index < names.length; ++index) {
            if (nameSelectedA[index])
                selected.add(names[index]);
        }
        return selected.toArray(new String[0]);
    }

    /**
     * Uses nameSelectedA by index over ids, so that array must be at least as long as ids.
     */
    public long[] getSelectedIds() {
        ArrayList<Long> selected = new ArrayList<>(ids.length);
        for (int index = 0; index < ids.length; ++index) {
            if (nameSelectedA[index])
                selected.add(ids[index]);
        }
        long[] result = new long[selected.size()];
        for (int index = 0; index < selected.size(); ++index)
            result[index] = selected.get(index);
        return result;
    }

    public String getNameForId(long dictionaryId) {
        int mainIndex = DictionarySet.indexOfId(ids, dictionaryId);
        int extraIndex = DictionarySet.indexOfId(extraIds, dictionaryId);
        // The id must be present in ids or extraIds; a main entry wins when it appears in both.
        return mainIndex != -1 ? names[mainIndex] : extraLabels[extraIndex];
    }
}
