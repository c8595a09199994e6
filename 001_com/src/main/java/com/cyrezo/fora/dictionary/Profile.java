/*
 * A named, timestamped list of dictionary ids, each with an enabled flag, kept as two parallel
 * arrays that the mutators keep equal in length; arrays passed to the constructor must match too.
 * It is written to and read from a PropertyList under indexed keys, and the static helpers pick a
 * profile out of an array.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.disklist.PropertyList;

public class Profile {

    public long profileId;
    public String name;

    /**
     * Parallel to enabledFlags: index i of each describes one dictionary.
     */
    public long[] dictionaryIds;
    public boolean[] enabledFlags;

    /**
     * Milliseconds since the epoch, set by the four-argument constructor or by loadFrom; otherwise
     * it stays 0.
     */
    public long createdOn;

    /**
     * The arrays stay null until loadFrom or direct assignment fills them.
     */
    public Profile() {
    }

    public Profile(long pProfileId, String pName, long[] pDictionaryIds, boolean[] pEnabledFlags) {
        profileId = pProfileId;
        name = pName;

        dictionaryIds = pDictionaryIds;
        enabledFlags = pEnabledFlags;

        createdOn = System.currentTimeMillis();
    }

    /**
     * Counts enabled flags first so the result is sized exactly, keeping the stored order; ids {3,
     * 8, 9} with flags {true, false, true} give {3, 9}.
     */
    public long[] getEnabledDictionaryIds() {
        int count = 0;
        for (boolean enabled : enabledFlags)
            if (enabled) ++count;
        long[] enabledIds = new long[count];
        int position = 0;
        for (int index = 0; index < dictionaryIds.length; ++index) {
            if (enabledFlags[index]) {
                enabledIds[position++] = dictionaryIds[index];
            }
        }
        return enabledIds;
    }

    public boolean containsDictionary(long dictionaryId) {
        for (long id : dictionaryIds) {
            if (id == dictionaryId) return true;
        }
        return false;
    }

    /**
     * Updates every matching position and does nothing for an id not in the profile.
     */
    public void setDictionaryEnabled(long dictionaryId, boolean enabled) {
        for (int index = 0; index < dictionaryIds.length; ++index)
            if (dictionaryIds[index] == dictionaryId)
                enabledFlags[index] = enabled;
    }

    /**
     * Appends without checking for duplicates, so adding an existing id gives it a second entry.
     */
    public void addDictionary(long dictionaryId, boolean enabled) {
        long[] newIds = new long[dictionaryIds.length + 1];
        System.arraycopy(dictionaryIds, 0, newIds, 0, dictionaryIds.length);
        newIds[newIds.length - 1] = dictionaryId;
        dictionaryIds = newIds;
        boolean[] newFlags = new boolean[enabledFlags.length + 1];
        System.arraycopy(enabledFlags, 0, newFlags, 0, enabledFlags.length);
        newFlags[newFlags.length - 1] = enabled;
        enabledFlags = newFlags;
    }

    /**
     * Each pass removes only the first match; removing 5 from {5, 7, 5} gives {7, 5}, then {7},
     * and the third pass finds nothing and stops.
     */
    public void removeDictionary(long dictionaryId) {
        // Repeat until no more occurrences of the id are removed
        int previousLength;
        do {
            previousLength = dictionaryIds.length;
            int found = -1;
            for (int index = 0; index < dictionaryIds.length; ++index)
                if (dictionaryIds[index] == dictionaryId) {
                    found = index;
                    break;
                }
            if (found != -1) {
                long[] newIds = new long[dictionaryIds.length - 1];
                System.arraycopy(dictionaryIds, 0, newIds, 0, found);
                System.arraycopy(dictionaryIds, found + 1, newIds, found, dictionaryIds.length - found - 1);
                dictionaryIds = newIds;
                boolean[] newFlags = new boolean[enabledFlags.length - 1];
                System.arraycopy(enabledFlags, 0, newFlags, 0, found);
                System.arraycopy(enabledFlags, found + 1, newFlags, found, enabledFlags.length - found - 1);
                enabledFlags = newFlags;
            }
        } while (previousLength != dictionaryIds.length);
    }

    public void saveTo(PropertyList output) {
        // Keys are id, name, dict-i and enabled-i for each index, dictCount and createdOn, with
        // enabled stored as yes or no; loadFrom reads the same keys.
        output.storeString("id", String.valueOf(profileId));
        output.storeString("name", name);
        for (int index = 0; index < dictionaryIds.length; ++index) {
            output.storeString("dict-" + index, String.valueOf(dictionaryIds[index]));
            output.storeString("enabled-" + index, enabledFlags[index] ? "yes" : "no");
        }
        output.storeString("dictCount", String.valueOf(dictionaryIds.length));
        output.storeString("createdOn", String.valueOf(createdOn));
    }

    public void loadFrom(PropertyList input) {
        // Missing keys fall back to id -1, "A Profile", 0 dictionaries, dictionary id -1 and
        // disabled; a value that is not a number throws NumberFormatException.
        profileId = Long.parseLong(input.lookupString("id", "-1"));
        name = input.lookupString("name", "A Profile");
        int dictCount = Integer.parseInt(input.lookupString("dictCount", "0"));
        dictionaryIds = new long[dictCount];
        enabledFlags = new boolean[dictCount];
        for (int index = 0; index < dictionaryIds.length; ++index) {
            dictionaryIds[index] = Long.parseLong(input.lookupString("dict-" + index, "-1"));
            enabledFlags[index] = input.lookupString("enabled-" + index, "no").equals("yes");
        }
        createdOn = Long.parseLong(input.lookupString("createdOn", "-1"));
    }

    /**
     * Strict comparison keeps the earliest of tied profiles, and an empty array or one with
     * nothing enabled yields 0.
     */
    public static int indexOfMostEnabled(Profile[] input) {
        int bestIndex = 0, bestCount = 0;
        for (int index = 0; index < input.length; ++index) {
            int enabledCount = input[index].getEnabledDictionaryIds().length;
            if (enabledCount > bestCount) {
                bestIndex = index;
                bestCount = enabledCount;
            }
        }
        return bestIndex;
    }

    /**
     * Returns the index of the first profile with that id, or -1.
     */
    public static int indexOfProfileId(Profile[] input, long profileId) {
        int found = -1;
        for (int index = 0; index < input.length; ++index) {
            if (input[index].profileId == profileId) {
                found = index;
                break;
            }
        }
        return found;
    }
}
