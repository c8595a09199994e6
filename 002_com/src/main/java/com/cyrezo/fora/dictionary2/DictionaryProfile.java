/*
 * Stores a named dictionary profile as two parallel arrays, dictIds and enabled, which every
 * method expects to have the same length and keeps that way when it grows or shrinks them.
 * Profiles round-trip through a PropertyBag with saveTo and loadFrom using numbered keys. The
 * static helpers pick a profile out of an array by its id or by its number of enabled
 * dictionaries.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.disklist.PropertyBag;

public class DictionaryProfile {
    public long id;
    public String name;
    public long[] dictIds;
    public boolean[] enabled;
    public long createdOn;

    /**
     * Leaves dictIds and enabled null, so loadFrom or field assignment must run before any other
     * method.
     */
    public DictionaryProfile() {
    }

    public DictionaryProfile(long id, String name, long[] dictIds, boolean[] enabled) {
        this.id = id;
        this.name = name;
        this.dictIds = dictIds;
        this.enabled = enabled;
        createdOn = System.currentTimeMillis();
    }

    /**
     * Counts first so the result array is exact, then copies in order; dictIds {7,8,9} with
     * enabled {true,false,true} give {7,9}.
     */
    public long[] getEnabledDictIds() {
        int count = 0;
        boolean[] flags = enabled;
        int length = flags.length;

        for (int i = 0; i < length; i++) {
            boolean flag = flags[i];

            if (flag) {
                ++count;
            }
        }

        long[] ids = new long[count];
        int k = 0;

        for (int i = 0; i < dictIds.length; i++) {
            if (enabled[i]) {
                ids[k++] = dictIds[i];
            }
        }

        return ids;
    }

    public boolean containsDictId(long id) {
        for (long dictId : dictIds) {
            if (dictId == id) {
                return true;
            }
        }

        return false;
    }

    /**
     * Updates every position holding the id, since addDict does not stop duplicates.
     */
    public void setDictEnabled(long id, boolean enabled) {
        for (int i = 0; i < dictIds.length; i++) {
            if (dictIds[i] == id) {
                this.enabled[i] = enabled;
            }
        }
    }

    /**
     * Appends to both arrays together so positions stay paired; the id is added even if already
     * present.
     */
    public void addDict(long id, boolean enabled) {
        long[] ids = new long[dictIds.length + 1];

        System.arraycopy(dictIds, 0, ids, 0, dictIds.length);
        ids[ids.length - 1] = id;
        dictIds = ids;

        boolean[] ens = new boolean[this.enabled.length + 1];

        System.arraycopy(this.enabled, 0, ens, 0, this.enabled.length);
        ens[ens.length - 1] = enabled;
        this.enabled = ens;
    }

    /**
     * Repeats single removals until the length stops changing, so every copy goes; {5,3,5}
     * removing 5 becomes {5,3}, then {3}, then a pass with no change ends the loop.
     */
    public void removeDict(long id) {
        int length;

        do {
            length = dictIds.length;
            removeDictOnce(id);
        } while (length != dictIds.length);
    }

    /**
     * Removes only the last matching position, because found is overwritten on each later match,
     * and shifts the tail of both arrays down by one.
     */
    private void removeDictOnce(long id) {
        int found = -1;

        for (int i = 0; i < dictIds.length; i++) {
            if (dictIds[i] == id) {
                found = i;
            }
        }

        if (found != -1) {
            long[] ids = new long[dictIds.length - 1];

            System.arraycopy(dictIds, 0, ids, 0, found);
            System.arraycopy(dictIds, found + 1, ids, found, dictIds.length - found - 1);
            dictIds = ids;

            boolean[] ens = new boolean[this.enabled.length - 1];

            System.arraycopy(this.enabled, 0, ens, 0, found);
            System.arraycopy(this.enabled, found + 1, ens, found, this.enabled.length - found - 1);
            this.enabled = ens;
        }
    }

    /**
     * Writes id, name, dict-i and enabled-i as "yes" or "no" for each i from 0, then dictCount and
     * createdOn, the keys loadFrom reads back.
     */
    public void saveTo(PropertyBag props) {
        props.setProperty("id", String.valueOf(id));
        props.setProperty("name", name);

        for (int i = 0; i < dictIds.length; i++) {
            props.setProperty("dict-" + i, String.valueOf(dictIds[i]));
            props.setProperty("enabled-" + i, enabled[i] ? "yes" : "no");
        }

        props.setProperty("dictCount", String.valueOf(dictIds.length));
        props.setProperty("createdOn", String.valueOf(createdOn));
    }

    /**
     * Missing keys fall back to id -1, name "A Profile", zero dictionaries, id -1, "no" and
     * createdOn -1; only the exact value "yes" enables an entry, and a non-numeric number throws
     * NumberFormatException.
     */
    public void loadFrom(PropertyBag props) {
        id = Long.parseLong(props.getProperty("id", "-1"));
        name = props.getProperty("name", "A Profile");

        int count = Integer.parseInt(props.getProperty("dictCount", "0"));

        dictIds = new long[count];
        enabled = new boolean[count];

        for (int i = 0; i < dictIds.length; i++) {
            dictIds[i] = Long.parseLong(props.getProperty("dict-" + i, "-1"));
            enabled[i] = props.getProperty("enabled-" + i, "no").equals("yes");
        }

        createdOn = Long.parseLong(props.getProperty("createdOn", "-1"));
    }

    /**
     * Returns the first profile with the strictly largest enabled count, and 0 for an empty array
     * or when no profile has any enabled dictionary.
     */
    public static int indexOfMostEnabled(DictionaryProfile[] profiles) {
        int max = 0;
        int maxIndex = 0;

        for (int i = 0; i < profiles.length; i++) {
            int count = profiles[i].getEnabledDictIds().length;

            if (count > max) {
                max = count;
                maxIndex = i;
            }
        }

        return maxIndex;
    }

    /**
     * First profile with the id, or -1.
     */
    public static int indexOfProfileId(DictionaryProfile[] profiles, long profileId) {
        int found = -1;

        for (int i = 0; i < profiles.length; i++) {
            if (profiles[i].id == profileId) {
                found = i;

                break;
            }
        }

        return found;
    }
}
