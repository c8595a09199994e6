/*
 * Describes one installed dictionary stored as a property record file, with its volumes in sibling
 * folders named Vol-1, Vol-2 and so on. The constructor reads the record, falling back to a backup
 * file, then creates one volume object for each declared volume. Lookups go through the volumes in
 * order and render the first hit with a content renderer that is built lazily from the content
 * format. Identity is the numeric id: equality, hashing and indexOf all compare only getId(). The
 * static helpers return new arrays rather than changing the one passed in.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.Actions;
import com.cyrezo.fora.dictionary.Hit;
import com.cyrezo.fora.dictionary3.DictionaryImporter;
import com.cyrezo.fora.format.FormatRenderer;
import com.cyrezo.fora.format.MarkupCallback;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.cache.FileUtils;
import com.cyrezo.fora.core.util.EncodingConstants;
import com.cyrezo.fora.disklist.PropertyBag;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

public class Dictionary implements EncodingConstants, DictionaryImporter {
   /**
    * Set to -1 in the constructor, then taken from the record's Identifier key, which also
    * defaults to -1 when absent.
    */
   protected long identifier;
   /**
    * Created on first use by getContentHandler and reused after that.
    */
   private FormatRenderer contentHandler;
   public int articleCount;
   private File file;
   public String contentFormat;
   public long creationTime;
   public String description;
   public String name;
   public Locale sourceLocale;
   public Locale targetLocale;
   /**
    * Number of Vol-N folders, which sets the size of the volumes array built in the constructor.
    */
   public int volumeCount;
   private com.cyrezo.fora.dictionary.DictionaryVolume[] volumes;


   /**
    * The backup record is read only when loading the main file throws. loadRecord assigns fields
    * one at a time, so if both loads fail, the fields keep whatever the partial loads set.
    */
   public Dictionary(File file) {
      this.identifier = -1L;
      this.file = file;
      File backup = com.cyrezo.fora.dictionary.DictionaryVolume.backupFile(file);
      if(!this.loadRecord(PropertyBag.fromFile(file))) {
         this.loadRecord(PropertyBag.fromFile(backup));
      }

      // A volumeCount of 3 gives volumes at Vol-1, Vol-2 and Vol-3 in the record file's folder; a
      // count of 0 leaves the array empty.
      this.volumes = new com.cyrezo.fora.dictionary.DictionaryVolume[this.volumeCount];

      for(int i = 0; i < this.volumes.length; ++i) {
         this.volumes[i] = new com.cyrezo.fora.dictionary.DictionaryVolume((new File(file.getParentFile(), "Vol-" + (i + 1))).getAbsolutePath());
      }

   }

   public File getFile() {
      return this.file;
   }

   public com.cyrezo.fora.dictionary.DictionaryVolume[] getVolumes() {
      return this.volumes;
   }

   public String getName() {
      return this.name;
   }

   /**
    * A dictionary named X going from en to de gives "X - en > de" when languages are requested,
    * and plain "X" otherwise.
    */
   public String getDisplayName(boolean withLanguages) {
      String displayName = this.name;
      if(withLanguages) {
         displayName = displayName + " - " + this.getLanguagePair();
      }

      return displayName;
   }

   public String getDescription() {
      return this.description;
   }

   public int getVolumeCount() {
      return this.volumeCount;
   }

   public int getArticleCount() {
      return this.articleCount;
   }

   public FormatRenderer getContentHandler() {
      if(this.contentHandler == null) {
         this.contentHandler = FormatRenderer.createRenderer(this.contentFormat);
      }

      return this.contentHandler;
   }

   /**
    * Writes every field back as a string under the same keys loadRecord reads, so a record can be
    * read back. The locales keep only their language code.
    */
   public PropertyBag toRecord() {
      PropertyBag record = new PropertyBag();
      record.putString("Identifier", String.valueOf(this.identifier));
      record.putString("Name", this.name);
      record.putString("Description", this.description);
      record.putString("SourceLanguage", this.sourceLocale.getLanguage());
      record.putString("TargetLanguage", this.targetLocale.getLanguage());
      record.putString("VolumeCount", String.valueOf(this.volumeCount));
      record.putString("ContentFormat", this.contentFormat);
      record.putString("ArticleCount", String.valueOf(this.articleCount));
      record.putString("CreationTime", String.valueOf(this.creationTime));
      return record;
   }

   /**
    * Every key has a default, so a missing key does not fail. Any exception, such as a non-numeric
    * VolumeCount, is logged and returns false, and fields assigned before the failure keep their
    * new values.
    */
   public boolean loadRecord(PropertyBag record) {
      try {
         this.identifier = Long.parseLong(record.getValue("Identifier", "-1"));
         this.name = record.getValue("Name", Actions.getStrings().get("no_name"));
         this.description = record.getValue("Description", "");
         this.sourceLocale = new Locale(record.getValue("SourceLanguage", "en"));
         this.targetLocale = new Locale(record.getValue("TargetLanguage", "en"));
         this.volumeCount = Integer.parseInt(record.getValue("VolumeCount", "1"));
         this.contentFormat = record.getValue("ContentFormat", "Text");
         this.articleCount = Integer.parseInt(record.getValue("ArticleCount", "0"));
         this.creationTime = Long.parseLong(record.getValue("CreationTime", "-1"));
         return true;
      } catch (Exception e) {
         CommonUtils.logException(e);
         return false;
      }
   }

   /**
    * Each volume is deleted first, then the whole folder holding the record file is removed.
    */
   public void delete() {
      com.cyrezo.fora.dictionary.DictionaryVolume[] vols;
      int count = (vols = this.volumes).length;

      for(int i = 0; i < count; ++i) {
         com.cyrezo.fora.dictionary.DictionaryVolume volume = vols[i];
         volume.delete();
      }

      FileUtils.deleteRecursively(this.getDirectory());
   }

   public boolean isRemovable() {
      return true;
   }

   /**
    * For each volume, this collects those of the three data file names that exist as regular files
    * in the folder of that volume's index file. Absent files are skipped, so the result can hold
    * fewer than three files per volume.
    */
   public File[] getFiles() {
      String[] fileNames = new String[]{"dict.data", "ext.data", "text.data"};
      ArrayList files = new ArrayList(3 * this.volumes.length);
      com.cyrezo.fora.dictionary.DictionaryVolume[] vols;
      int volumeTotal = (vols = this.volumes).length;

      for(int i = 0; i < volumeTotal; ++i) {
         com.cyrezo.fora.dictionary.DictionaryVolume volume = vols[i];
         String[] names;
         int nameCount = (names = fileNames).length;

         for(int j = 0; j < nameCount; ++j) {
            String fileName = names[j];
            File dataFile = new File(volume.getDictIndexFile().getParentFile(), fileName);
            if(dataFile.isFile()) {
               files.add(dataFile);
            }
         }
      }

      File[] result = new File[files.size()];
      return (File[])files.toArray(result);
   }

   /**
    * Every volume has an equal chance of being picked, whatever its size.
    */
   public String getRandomWord() {
      return this.volumes[CommonUtils.getRandom().nextInt(this.volumes.length)].getMetadata();
   }

   public File getDirectory() {
      return this.file.getParentFile();
   }

   public File getKeysIndexFile() {
      return new File(this.getDirectory(), "Keys.index");
   }

   public long getId() {
      return this.identifier;
   }

   public Locale[] getLocales() {
      return new Locale[]{this.sourceLocale, this.targetLocale};
   }

   /**
    * True only when every volume has the text index files. The loop stops at the first volume
    * lacking them, and the result is true when there are no volumes.
    */
   public boolean hasFullTextSearch() {
      com.cyrezo.fora.dictionary.DictionaryVolume[] vols;
      int count = (vols = this.volumes).length;

      for(int i = 0; i < count; ++i) {
         com.cyrezo.fora.dictionary.DictionaryVolume volume = vols[i];
         if(!com.cyrezo.fora.dictionary.DictionaryVolume.hasIndexFiles(volume.getDictIndexFile().getParent(), com.cyrezo.fora.dictionary.DictionaryVolume.textFiles)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Based on the id alone, as equals is.
      long id = this.getId();
      return (int)(id ^ (id >>> 32));
   }

   public String getLanguagePair() {
      return this.sourceLocale.getLanguage() + " > " + this.targetLocale.getLanguage();
   }

   /**
    * Requires exactly the same class, so an instance of a subclass never equals a Dictionary with
    * the same id.
    */
   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         Dictionary dictionary = (Dictionary)other;
         return this.getId() == dictionary.getId();
      } else {
         return false;
      }
   }

   /**
    * Tries the volumes in order and stops at the first one whose lookup of the single word returns
    * a hit, so earlier volumes win. The result is the rendered head followed by the rendered body
    * of that hit's text, or null when no volume matches.
    */
   public static String translate(Dictionary dictionary, String word, MarkupCallback callback) {
      com.cyrezo.fora.dictionary.DictionaryVolume[] vols;
      int count = (vols = dictionary.getVolumes()).length;

      for(int i = 0; i < count; ++i) {
         com.cyrezo.fora.dictionary.DictionaryVolume volume = vols[i];
         Hit hit;
         if((hit = volume.lookup(new String[]{word}, 1)) != null) {
            String text = hit.text;
            FormatRenderer renderer = dictionary.getContentHandler();
            return DictionaryManager.renderHead(renderer, callback, text) + renderer.render(text, hit.word, callback);
         }
      }

      return null;
   }

   /**
    * Matches by id, not by reference, and returns the first matching position or -1. Every array
    * entry must be non-null, since getId() is called on each one.
    */
   public static int indexOf(Dictionary[] dictionaries, Dictionary dictionary) {
      for(int i = 0; i < dictionaries.length; ++i) {
         if(dictionaries[i].getId() == dictionary.getId()) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Returns a new array one element longer with the dictionary at the end. The input is left as
    * it was, and duplicates are not checked.
    */
   public static Dictionary[] append(Dictionary[] dictionaries, Dictionary dictionary) {
      Dictionary[] result = new Dictionary[dictionaries.length + 1];
      System.arraycopy(dictionaries, 0, result, 0, dictionaries.length);
      result[result.length - 1] = dictionary;
      return result;
   }

   /**
    * Copies the parts before and after the index into a new array one element shorter; for [a, b,
    * c] and index 1 the result is [a, c]. The index must be within the array.
    */
   public static Dictionary[] removeAt(Dictionary[] dictionaries, int index) {
      Dictionary[] result = new Dictionary[dictionaries.length - 1];
      System.arraycopy(dictionaries, 0, result, 0, index);
      System.arraycopy(dictionaries, index + 1, result, index, dictionaries.length - index - 1);
      return result;
   }

   /**
    * Keeps the non-null entries in their original order, in a new array.
    */
   public static Dictionary[] withoutNulls(Dictionary[] dictionaries) {
      ArrayList list = new ArrayList(dictionaries.length);
      Dictionary[] source;
      int count = (source = dictionaries).length;

      for(int i = 0; i < count; ++i) {
         Dictionary dictionary = source[i];
         if(dictionary != null) {
            list.add(dictionary);
         }
      }

      Dictionary[] result = new Dictionary[list.size()];
      return (Dictionary[])list.toArray(result);
   }

   public static Comparator comparator(boolean languageFirst, boolean descending) {
      return new DictionaryComparator(languageFirst, descending);
   }
}
