/*
 * Builds a multi-line, localized summary of one dictionary and hands it to the WordListener. The
 * summary gives the name, languages, volume count, article count, disk size, location, full-text
 * availability and the description. When the id is not found, nothing is sent.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.Actions;
import com.cyrezo.fora.search.callback.WordListener;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.cache.FileUtils;
import com.cyrezo.fora.util.language.Language;
import java.text.NumberFormat;
import java.util.Locale;

class DictionaryInfoTask implements Runnable {
   final long identifier;
   final WordListener output;
   final DictionaryManager manager;

   DictionaryInfoTask(DictionaryManager manager, long identifier, WordListener output) {
      this.manager = manager;
      this.identifier = identifier;
      this.output = output;
   }

   @Override
   public void run() {
      Dictionary dictionary = this.manager.findDictionary(this.identifier);
      if(dictionary != null) {
         StringBuilder builder = new StringBuilder();
         builder.append(this.manager.getString("dict_info_name")).append(" ").append(dictionary.getName()).append("\n");
         builder.append(this.manager.getString("dict_info_languages")).append(" ");
         Locale[] locales = dictionary.getLocales();
         // The first locale is appended without a null check. Later locales are joined with commas
         // and skipped when null.
         builder.append(Language.localizedName(locales[0]));

         for(int i = 1; i < locales.length; ++i) {
            Locale locale = locales[i];
            if(locale != null) {
               builder.append(", ").append(Language.localizedName(locale));
            }
         }

         builder.append("\n");
         // The volume count is appended as a plain number. The article count uses the default
         // locale's number format, so 12345 appears as 12,345 in English.
         builder.append(this.manager.getString("dict_info_volumes")).append(" ").append(dictionary.volumeCount);
         builder.append("\n");
         builder.append(this.manager.getString("dict_info_articles")).append(" ").append(NumberFormat.getInstance().format(dictionary.getArticleCount())).append("\n");
         builder.append(this.manager.getString("dict_info_size_on_disk")).append(" ").append(CommonUtils.formatBytes(FileUtils.sizeOf(dictionary.getDirectory()))).append("\n");
         builder.append(this.manager.getString("dict_info_location")).append(" ").append(Actions.locationOf(dictionary.getDirectory())).append("\n");
         builder.append(this.manager.getString("dict_info_full_text_search")).append(" ").append(dictionary.hasFullTextSearch()?this.manager.getString("dialog_yes"):this.manager.getString("dialog_no")).append("\n");
         String description = dictionary.getDescription();
         // A null, empty or whitespace-only description is left out; otherwise it is trimmed and
         // placed after an empty line.
         if(description != null && description.trim().length() != 0) {
            builder.append("\n").append(description.trim());
         }

         // The final trim drops the trailing newline when no description was added.
         this.output.onWord(builder.toString().trim());
      }

   }
}
