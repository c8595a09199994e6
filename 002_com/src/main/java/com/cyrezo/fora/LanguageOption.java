/*
 * Pairs a file with its PropertyList settings and finds the option whose "lang_code" setting
 * matches a language.
 */
package com.cyrezo.fora;

import java.io.File;

import com.cyrezo.fora.disklist.PropertyList;

public class LanguageOption {

    public File file;
    public PropertyList settings;

    public LanguageOption(File file, PropertyList settings) {
        this.file = file;
        this.settings = settings;
    }

    /**
     * Returns the first match in array order, or null when options is null, language is null or
     * nothing matches; options without lang_code are skipped.
     */
    public static LanguageOption findByLanguage(LanguageOption[] options, String language) {
        if (options != null) {
            for (int i = 0; i < options.length; ++i) {
                LanguageOption option = options[i];
                String code = option.settings.getString("lang_code", (String) null);
                if (code != null && code.equals(language)) {
                    return option;
                }
            }
        }
        return null;
    }
}
