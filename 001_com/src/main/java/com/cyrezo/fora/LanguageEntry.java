/*
 * Links a language file to its properties. findByLangCode returns the first entry whose lang_code
 * property exactly equals the given code.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.PropertyList;

import java.io.File;

public class LanguageEntry {

    public File file;
    public PropertyList properties;

    public LanguageEntry(File f, PropertyList p) {
        file = f;
        properties = p;
    }

    public static LanguageEntry findByLangCode(LanguageEntry[] entries, String code) {
        // A null array or no match gives null. Entries without lang_code are skipped.
        if (entries != null) {
            for (LanguageEntry e : entries) {
                String enName = e.properties.getString("lang_code", (String) null);
                if (enName != null && enName.equals(code)) {
                    return e;
                }
            }
        }
        return null;
    }

}
