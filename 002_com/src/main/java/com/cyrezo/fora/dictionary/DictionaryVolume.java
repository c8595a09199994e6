/*
 * Answers three kinds of query against one dictionary directory: ranked suggestions, a single best
 * hit, and phrase search with counts. Each public query wraps a private worker between
 * prepareIndex and releaseIndex. In per-call mode the dict index is opened before the worker and
 * every index is closed after it, so the ext and text readers that loadIndex builds lazily are
 * rebuilt on each call. Ext and text entries are 6 bytes wide, and their keys are positions in the
 * dict index, which readKeyAt turns back into words and getValue into their values.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.index.BlockMerger;
import com.cyrezo.fora.index.IndexEntry;
import com.cyrezo.fora.index.PositionEntry;
import com.cyrezo.fora.dictionary2.FlagSet;
import com.cyrezo.fora.html.SearchTerms;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.FileEntry;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.phonetic.DelegatingEncoder;
import com.cyrezo.fora.phonetic.DualEncoder;
import com.cyrezo.fora.phonetic.MetaphoneEncoder;
import com.cyrezo.fora.text2.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads three index sets kept side by side in one directory: dict, ext and text. Each set is an
 * index file plus one of two data files, named in that order in the arrays below.
 */
public class DictionaryVolume {
   /**
    * loadIndex builds readers from slots 0 and 1 only. Slot 2 is only checked for existence and
    * size by hasIndexFiles and hasNonEmptyFiles.
    */
   public static final String dictFiles[] = new String[] {
      "dict.index", "dict.data", "dict.data.dz"
   };
   public static final String extFiles[] = new String[] {
      "ext.index", "ext.data", "ext.data.dz"
   };
   public static final String textFiles[] = new String[] {
      "text.index", "text.data", "text.data.dz"
   };
   /**
    * Every index file name is resolved in this directory, and delete removes it whole.
    */
   protected File directory;
   /**
    * True unless built read-only. Each public call then opens the dict index first and closes
    * every index afterwards.
    */
   private boolean openPerCall;
   private IndexReader dictIndex = null;
   /**
    * Null until loadIndex(false) succeeds, and reset to null by close. Every use checks for null
    * first.
    */
   private IndexReader extIndex = null;
   /**
    * Null until loadIndex(true) succeeds, and reset to null by close.
    */
   private IndexReader textIndex = null;

   /**
    * Builds a volume in per-call mode, which opens and closes the indexes around every query.
    */
   public DictionaryVolume(String dir) {
      this(dir, false);
   }

   /**
    * With readonly true, the dict index stays open from here until close is called.
    */
   public DictionaryVolume(String dir, boolean readonly) {
      directory = new File(dir);
      openPerCall = !readonly;
      // Only the dict index is created here, so it is never null. The ext and text indexes are
      // created lazily by loadIndex and may stay null. A volume kept open opens it once, here.
      dictIndex = new IndexReader(directory, dictFiles);
      if (readonly) {
         dictIndex.open();
      }
   }

   public static File backupFile(File file) {
      return new File(file.getParent(), file.getName() + ".bak");
   }

   /**
    * Only the first three names are used, and a shorter array throws
    * ArrayIndexOutOfBoundsException.
    */
   public static File[] filesIn(String dir, String names[]) {
      File file1 = new File(dir, names[0]);
      File file2 = new File(dir, names[1]);
      File file3 = new File(dir, names[2]);
      return new File[] {file1, file2, file3};
   }

   public static boolean hasIndexFiles(String dir, String names[]) {
      File files[] = filesIn(dir, names);
      // A set counts as present when its index file exists and at least one of its two data files
      // exists.
      return files[0].isFile() && (files[1].isFile() || files[2].isFile());
   }

   public static boolean hasNonEmptyFiles(String dir, String names[]) {
      File files[] = filesIn(dir, names);
      // Same as hasIndexFiles, but the index file and at least one existing data file must also be
      // non-empty.
      return hasIndexFiles(dir, names) && files[0].length() != 0 &&
            ((files[1].isFile() && files[1].length() != 0) || (files[2].isFile() && files[2].length() != 0));
   }

   /**
    * Cleanup must never throw, so every failure is swallowed. Either argument may be null, and
    * only a regular file is deleted.
    */
   private static void closeAndDelete(RandomAccessFile file, File f) {
      if (file != null) {
         try {
            file.close();
         } catch (Exception ex) {}
      }
      // The isFile check keeps a directory at f from ever being passed to deleteRecursively.
      if (f != null && f.isFile()) {
         try {
            FileUtils.deleteRecursively(f);
         } catch (Exception ex) {}
      }
   }

   /**
    * Removes the whole directory, including all three index sets, after closing the readers.
    */
   public void delete() {
      // Closing first makes the readers release their files before the tree is removed.
      close();
      FileUtils.deleteRecursively(directory);
   }

   /**
    * The dict reader is kept so prepareIndex can reopen it. The ext and text readers are dropped,
    * so the next loadIndex rebuilds them from disk.
    */
   public void close() {
      // The isOpen check avoids closing a dict reader that was never opened.
      if (dictIndex.isOpen()) {
         dictIndex.close();
      }
      if (extIndex != null) {
         extIndex.close();
         extIndex = null;
      }
      if (textIndex != null) {
         textIndex.close();
         textIndex = null;
      }
   }

   /**
    * Reports only the dict index, since the ext and text readers may be absent even on a working
    * volume.
    */
   public boolean isOpen() {
      return dictIndex.isOpen();
   }

   /**
    * In read-only mode this does nothing, because the constructor already opened the dict index.
    */
   private void prepareIndex() {
      if (openPerCall) {
         dictIndex.open();
      }
   }

   /**
    * In per-call mode this also closes the lazily loaded ext and text indexes, so they are
    * reloaded on every call.
    */
   private void releaseIndex() {
      if (openPerCall) {
         close();
      }
   }

   /**
    * Returns whatever dictIndex.randomLine yields, between the same open and close steps as the
    * other queries.
    */
   public String getMetadata() {
      prepareIndex();
      String value = readMetadata();
      releaseIndex();
      return value;
   }

   private String readMetadata() {
      return dictIndex.randomLine();
   }

   /**
    * Appends to out without clearing it, so earlier contents remain ahead of the new suggestions.
    */
   public void suggest(ArrayList out, String word, int flags, int maxCount) {
      prepareIndex();
      collectSuggestions(out, word, flags, maxCount);
      releaseIndex();
   }

   /**
    * Empty words and empty flag sets add nothing. Any exception is logged, and out keeps whatever
    * was added before it.
    */
   private void collectSuggestions(ArrayList out, String word, int flags, int maxCount) {
      if (word == null || word.length() == 0) {
         return;
      }
      FlagSet _flags = new FlagSet(flags);
      if (_flags.isEmpty()) {
         return;
      }
      // The ext index is loaded only when some flag asks for it. loadIndex returns at once if the
      // index is already loaded.
      if (_flags.hasAnyFlag()) {
         loadIndex(false);
      }
      try {
         String normalizedOne = TextUtils.normalize(word);
         // normed is false when normalizing changed nothing. The normalized lookups are then
         // skipped, because they would repeat the exact ones.
         boolean normed = !word.equals(normalizedOne);
         // totalFactor counts the lookups that share maxCount. It is forced to at least 1 so the
         // divisions below never divide by zero.
         int totalFactor = _flags.hasFlag1() ? 1 : 0;
         if (normed && _flags.hasFlag4()) {
            ++totalFactor;
         }
         if (extIndex != null && _flags.hasAnyLowFlag()) {
            ++totalFactor;
         }
         if (totalFactor == 0) {
            ++totalFactor;
         }
         // Example: exact, normalized and ext lookups give a factor of 3. A word of 4 or more
         // chars then turns maxCount 10 into 15, so each lookup asks for 15 / 3 = 5 entries.
         if (word.length() >= 4 && totalFactor > 1) {
            maxCount = maxCount * 3 / 2;
         }
         // Words found directly in the dict index are tagged 0 for the exact word and 1 for the
         // normalized word.
         if (_flags.hasFlag1()) {
            Suggestion.addWords(out, dictIndex.suggest(word, maxCount / totalFactor), 0);
         }
         if (_flags.hasFlag4() && normed) {
            Suggestion.addWords(out, dictIndex.suggest(normalizedOne, maxCount / totalFactor), 1);
         }
         if (extIndex != null) {
            String exact[] = _flags.hasAnyLowFlag() ? extIndex.suggest(word, maxCount / totalFactor) : null;
            String normal[] = _flags.hasFlag4() && normed ? extIndex.suggest(normalizedOne, maxCount / totalFactor) : null;
            // Alphanumeric variants of the raw and normalized word. The normalized variant is
            // looked up only when it differs from the raw one and is non-empty.
            String alnum = TextUtils.keepAlphanumeric(word);
            String alnumNormal = TextUtils.keepAlphanumeric(normalizedOne);
            String alnumSuggest[] = _flags.hasFlag8() && alnum.length() != 0 ? extIndex.suggest(alnum, maxCount / totalFactor) : null;
            String normalAlnumSuggest[] = _flags.hasFlag8() && alnumNormal.length() != 0 && !alnum.equals(alnumNormal) ? extIndex.suggest(alnumNormal, maxCount / totalFactor) : null;
            // Phonetic keys are made only with flag 32. Each encoder contributes its first code if
            // it is non-empty, and the dual encoder also contributes its second code, which may be
            // null.
            String enc[] = _flags.hasFlag32() ? (new DualEncoder()).encode(word) : null;
            String primary[] = (enc != null && enc[0].length() != 0) ? new String[] {enc[0]} : null;
            String secondary[] = (enc != null && enc[1] != null && enc[1].length() != 0) ? new String[] {enc[1]} : null;
            String meta[] = _flags.hasFlag32() ? (new MetaphoneEncoder()).encode(word) : null;
            String metaPrimary[] = (meta != null && meta[0].length() != 0) ? new String[] {meta[0]} : null;
            String dm[] = _flags.hasFlag32() ? (new DelegatingEncoder()).encode(word) : null;
            String dmPrimary[] = (dm != null && dm[0].length() != 0) ? new String[] {dm[0]} : null;
            // The order matters. Slot 0 is the exact lookup, which changes the rank of type 5
            // entries below. Slots from 4 on hold phonetic keys.
            String ordered[][] = new String[][] {exact, normal, alnumSuggest, normalAlnumSuggest, primary, secondary, metaPrimary, dmPrimary};
            // maxCho starts at 50 and stays at 50 for phonetic slots while nothing has been found
            // yet.
            int maxCho = 50;
            // Short aliases for flags 2, 4, 8, 16 and 32, which gate the entry types in the switch
            // below.
            boolean flagA = _flags.hasFlag2();
            boolean flagB = _flags.hasFlag4();
            boolean flagC = _flags.hasFlag8();
            boolean flagD = _flags.hasFlag16();
            boolean flagE = _flags.hasFlag32();
            int count = 0;
            // base is taken after the dict suggestions were added, so count measures only what the
            // ext lookups add toward maxCount.
            int base = out.size();
            // Example: if slots 0 to 3 add nothing, slot 4 still uses distance 50. Once count is
            // above 0 at slot 4 or later, the limit drops to 20 and stays there for the rest of
            // the loop.
            for (int i = 0, len = ordered.length; i < len && count < maxCount; i++) {
               // phonetic keys (from index 4 on) get a stricter distance limit
               if (count > 0 && i >= 4) {
                  maxCho = 20;
               }
               String words[] = ordered[i];
               if (words == null || words.length == 0) {
                  continue;
               }
               for (int j = 0, count1 = words.length; j < count1; j++) {
                  if (count >= maxCount) {
                     break;
                  }
                  String q = words[j];
                  // A null block means the key is absent from the ext index, so this key is
                  // skipped.
                  Chunk block = extIndex.openValue(q, true);
                  if (block == null) {
                     continue;
                  }
                  // each entry takes 6 bytes
                  for (int k = 0, n = block.size() / 6; k < n && count < maxCount; k++) {
                     // Reads the entry at byte offset k * 6 of the block.
                     IndexEntry entry = new IndexEntry(block, k * 6);
                     // entry.key is a position in the dict index, and readKeyAt turns it into the
                     // suggested word.
                     String suggested = dictIndex.readKeyAt(entry.key);
                     // The entry type decides which flag must be set and which rank the suggestion
                     // gets. Types 7 to 9 must also lie within maxCho edits of the original word.
                     // Unknown types are ignored.
                     switch (entry.group) {
                        // Example: a type 2 entry with flag 4 set is added with rank 1, and the
                        // same entry without flag 4 adds nothing.
                        case 1:
                           if (flagA) {
                              Suggestion.add(out, new Suggestion(suggested, 6));
                           }
                           break;
                        case 2:
                           if (flagB) {
                              Suggestion.add(out, new Suggestion(suggested, 1));
                           }
                           break;
                        case 3:
                           if (flagC) {
                              Suggestion.add(out, new Suggestion(suggested, 2));
                           }
                           break;
                        case 4:
                           if (flagC) {
                              Suggestion.add(out, new Suggestion(suggested, 3));
                           }
                           break;
                        case 5:
                           if (flagD) {
                              // Found through the exact ext lookup it ranks 4, otherwise 5.
                              Suggestion.add(out, new Suggestion(suggested, i == 0 ? 4 : 5));
                           }
                           break;
                        case 6:
                           if (flagB && flagD) {
                              Suggestion.add(out, new Suggestion(suggested, 5));
                           }
                           break;
                        case 7:
                           if (flagE && TextUtils.editDistance(suggested, word) <= maxCho) {
                              Suggestion.add(out, new Suggestion(suggested, 7));
                           }
                           break;
                        case 8:
                           if (flagE && TextUtils.editDistance(suggested, word) <= maxCho) {
                              Suggestion.add(out, new Suggestion(suggested, 8));
                           }
                           break;
                        case 9:
                           if (flagE && TextUtils.editDistance(suggested, word) <= maxCho) {
                              Suggestion.add(out, new Suggestion(suggested, 9));
                           }
                           break;
                     }
                     // count follows the actual growth of out, so an add that leaves out unchanged
                     // does not use up maxCount.
                     count = out.size() - base;
                  }
               }
            }
         }
         // Multi-word lookup: every word of the query must be found in the ext index. The contains
         // check relies on Suggestion.equals to drop repeats before they are added.
         if (extIndex != null && _flags.hasFlag64()) {
            // Built apart from out so the contains check sees only this lookup's results. Its
            // limit is the possibly enlarged maxCount, not the share divided by totalFactor: a
            // word of 4 or more chars with a factor above 1 turns a limit of 10 into 15.
            ArrayList sugs = new ArrayList(32);
            for (IndexEntry item : readEntries(word)) {
               if (sugs.size() >= maxCount) {
                  break;
               }
               // Every multi-word hit gets rank 4.
               Suggestion sug = new Suggestion(dictIndex.readKeyAt(item.key), 4);
               if (!sugs.contains(sug)) {
                  sugs.add(sug);
               }
            }
            Suggestion.addAll(out, sugs);
         }
      } catch (Exception ex) {
         CommonUtils.logException(ex);
      }
   }

   /**
    * Returns null when nothing matches. Hit pairs the matched dictionary word with its dict value.
    */
   public Hit lookup(String query[], int flags) {
      prepareIndex();
      Hit hit = findMatch(query, flags);
      releaseIndex();
      return hit;
   }

   /**
    * Two passes over all query words. Exact and normalized matches for every word are tried before
    * any alphanumeric or multi-word match. An exact hit on a later word therefore beats a looser
    * hit on an earlier one. Returns null on empty input, empty flags, no hit, or an exception.
    */
   private Hit findMatch(String query[], int flags) {
      if (query == null || query.length == 0) {
         return null;
      }
      FlagSet _flags = new FlagSet(flags);
      if (_flags.isEmpty()) {
         return null;
      }
      try {
         for (int i = 0, len = query.length; i < len; i++) {
            String word = query[i];
            if (word == null || word.length() == 0) {
               continue;
            }
            // Exact dict lookup runs only with flag 1, and getValue returns null when the word is
            // absent. The first word with an exact hit returns at once.
            String searchTerm = _flags.hasFlag1() ? dictIndex.getValue(word) : null;
            if (searchTerm != null) {
               return new Hit(word, searchTerm);
            }
            // extIndex stays null when the ext files are missing, empty or fail to open. Every ext
            // step checks for that.
            if (_flags.hasAnyFlag()) {
               loadIndex(false);
            }
            // The normalized dict lookup needs the ext index loaded and flag 4, even though it
            // queries only the dict index.
            if (extIndex != null && _flags.hasFlag4()) {
               String normalized = TextUtils.normalize(word);
               if (!word.equals(normalized)) {
                  searchTerm = dictIndex.getValue(normalized);
                  if (searchTerm != null) {
                     return new Hit(normalized, searchTerm);
                  }
               }
               // This lookup runs even when normalizing changed nothing. Only type 1 or 2 entries
               // are accepted, and the first one wins.
               ArrayList entries = IndexEntry.readAll(extIndex.openValue(normalized, true));
               for (int j = 0, count = entries.size(); j < count; j++) {
                  IndexEntry item = (IndexEntry) entries.get(j);
                  if (item.group == 1 || item.group == 2) {
                     searchTerm = dictIndex.readKeyAt(item.key);
                     // The dict word at the entry's key is returned together with its dict value.
                     return new Hit(searchTerm, dictIndex.getValue(searchTerm));
                  }
               }
            }
         }
         // Repeats the load in case the first pass never reached it, for example when every word
         // was empty.
         if (_flags.hasAnyFlag()) {
            loadIndex(false);
         }
         for (int i = 0, len = query.length; i < len; i++) {
            String word = query[i];
            if (word == null || word.length() == 0) {
               continue;
            }
            // alnum is stripped from the raw word. alnumNormalized is normalized first and then
            // stripped, so the two can differ.
            String alnum = TextUtils.keepAlphanumeric(word);
            String alnumNormalized = TextUtils.keepAlphanumeric(TextUtils.normalize(word));
            if (extIndex != null && _flags.hasFlag8() &&
                  (alnum.length() != 0 || alnumNormalized.length() != 0)) {
               // A variant equal to the word was already tried in the first pass, and one equal to
               // the other variant would repeat it. Both become null and are skipped.
               String variants[] = new String[] {
                  (!word.equals(alnum)) ? alnum : null,
                        (!word.equals(alnumNormalized) && !alnum.equals(alnumNormalized)) ? alnumNormalized : null
               };
               for (int a = 0, count = variants.length; a < count; a++) {
                  String term = variants[a];
                  if (term == null) {
                     continue;
                  }
                  // The dict value for the variant. A non-null value ends the search with that
                  // variant as the hit.
                  String prefix = dictIndex.getValue(term);
                  if (prefix != null) {
                     return new Hit(term, prefix);
                  }
               }
            }
            // This pass also accepts type 3 and 4 entries, unlike the normalized lookup above.
            if (extIndex != null && _flags.hasFlag8() &&
                  (alnum.length() != 0 || alnumNormalized.length() != 0)) {
               // Raw alnum entries come first, so they win over normalized ones.
               ArrayList variants = new ArrayList(2);
               if (alnum.length() != 0) {
                  variants.add(IndexEntry.readAll(extIndex.openValue(alnum, true)));
               }
               if (alnumNormalized.length() != 0 && !alnum.equals(alnumNormalized)) {
                  variants.add(IndexEntry.readAll(extIndex.openValue(alnumNormalized, true)));
               }
               for (int a = 0, count = variants.size(); a < count; a++) {
                  ArrayList entries = (ArrayList) variants.get(a);
                  for (int j = 0, size = entries.size(); j < size; j++) {
                     IndexEntry item = (IndexEntry) entries.get(j);
                     // The first entry of type 1 to 4, in list order, decides the hit. Entries of
                     // other types are passed over.
                     switch (item.group) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                           String term = dictIndex.readKeyAt(item.key);
                           return new Hit(term, dictIndex.getValue(term));
                     }
                  }
               }
            }
            // Candidates must split into as many words as the query. Among them, the one with the
            // smallest edit distance wins.
            if (extIndex != null && _flags.hasFlag64()) {
               // Word count of the current query word, which every candidate must match.
               int countA = SearchTerms.splitWords(word).size();
               // The entries come from a HashSet. Their order, and so the pick among equal
               // distances, follows its iteration order.
               IndexEntry results[] = readEntries(word);
               ArrayList filtered1 = new ArrayList(results.length);
               ArrayList filtered2 = new ArrayList(results.length);
               for (int a = 0, count = results.length; a < count; a++) {
                  IndexEntry item = results[a];
                  String candidate = dictIndex.readKeyAt(item.key);
                  int countB = SearchTerms.splitWords(candidate).size();
                  if (countB == countA) {
                     filtered1.add(item);
                     filtered2.add(candidate);
                  }
               }
               // best defaults to the only candidate when there is just one.
               if (filtered1.size() != 0) {
                  String best = (String) filtered2.get(0);
                  // With one candidate there is nothing to compare, so no distances are computed.
                  if (filtered1.size() != 1) {
                     int distances[] = new int[filtered1.size()];
                     for (int a = 0; a < distances.length; a++) {
                        distances[a] = TextUtils.editDistance(word, (String) filtered2.get(a));
                     }
                     int minDistance = Integer.MAX_VALUE;
                     // The strict less-than keeps the earliest of equal distances. Distances 3, 1,
                     // 1 pick the candidate at index 1.
                     for (int a = 0; a < distances.length; a++) {
                        if (distances[a] < minDistance) {
                           minDistance = distances[a];
                           best = (String) filtered2.get(a);
                        }
                     }
                  }
                  return new Hit(best, dictIndex.getValue(best));
               }
            }
         }
         // Reached when neither pass produced a hit for any word.
         return null;
      } catch (Exception ex) {
         CommonUtils.logException(ex);
         return null;
      }
   }

   /**
    * Never returns null. Each Match carries the dict word, the words used, the form index and an
    * occurrence count.
    */
   public Match[] findCandidates(ArrayList query, boolean wholeText, ArrayList forms, int maxCount, ProgressMonitor monitor, long maxSize, File tempFile) {
      prepareIndex();
      Match matches[] = doFindCandidates(query, wholeText, forms, maxCount, monitor, maxSize, tempFile);
      releaseIndex();
      return matches;
   }

   /**
    * Phrase search over the text index. A missing text index or an empty query is logged and
    * yields an empty array, not an exception. Each WordGroup is tried in turn, and its index is
    * recorded in every Match.
    */
   private Match[] doFindCandidates(ArrayList query, boolean wholeText, ArrayList forms, int maxCount, ProgressMonitor monitor, long maxSize, File tempFile) {
      // Loads the text index, not the ext index. If it stays null, the throw below is caught and
      // an empty array results.
      loadIndex(true);
      RandomAccessFile spool = null;
      ArrayList results = new ArrayList(16);
      try {
         if (textIndex == null) {
            throw new IllegalAccessException("Not supported.");
         }
         // Each form's words line up by position with the query words, and countA sets how many
         // slots there are.
         int countA = query.size();
         if (countA == 0) {
            throw new IllegalArgumentException("Empty text.");
         }
         int counter = 0;
         // Breaking to this label ends every remaining form, not just the current one.
         search:
         for (int i = 0, count = forms.size(); i < count && !monitor.isAborted(); i++) {
            String words[] = ((WordGroup) forms.get(i)).words;
            // Words are placed by position, so a form must not have more than query.size() words.
            // A form with fewer leaves nulls and is skipped at allNonNull.
            Chunk blocks[] = new Chunk[countA];
            String wordsUsed[] = new String[countA];
            for (int j = 0; j < blocks.length; j++) {
               blocks[j] = null;
               wordsUsed[j] = null;
            }
            for (int a = 0; a < words.length; a++) {
               Chunk block = null;
               String word = words[a];
               String wordUsed = null;
               // The raw form is tried first. The normalized form is tried only when the raw one
               // is absent and normalizing changes it.
               block = textIndex.openValue(word, false);
               if (block != null) {
                  wordUsed = word;
               } else {
                  String searchTerm = TextUtils.normalize(word);
                  if (!searchTerm.equals(word)) {
                     block = textIndex.openValue(searchTerm, false);
                     if (block != null) {
                        wordUsed = searchTerm;
                     }
                  }
               }
               if (block != null) {
                  blocks[a] = block;
                  wordsUsed[a] = wordUsed;
               }
            }
            // Every query slot needs a block, raw or normalized, or the form yields nothing.
            if (!Chunk.allNonNull(blocks)) {
               continue;
            }
            // The previous form's spool must be closed before tempFile is deleted and reused. Only
            // the last spool is closed in the finally block.
            closeAndDelete(spool, tempFile);
            // The file returned by spillToFile is kept in spool so it can be closed when the next
            // form starts or in finally.
            spool = Chunk.spillToFile(blocks, maxSize, tempFile);
            // Blocks are merged as 6-byte entries. A merge with no entries skips the form.
            Chunk merged = BlockMerger.mergeBlocks(blocks, 6);
            if (BlockMerger.countEntries(merged, 6) == 0) {
               continue;
            }
            // Document ids found in the merged block, minus -1. Collection stops once more than
            // maxCount are held, so m1 has at most maxCount + 1 keys.
            Map m1 = new HashMap(merged.size() / 6);
            for (int a = 0, count2 = merged.size() / 6; a < count2; a++) {
               // Cancellation is polled every tenth step through one shared counter. It abandons
               // all remaining forms but still returns the matches gathered so far.
               if ((counter++ % 10) == 0 && monitor.isAborted()) {
                  break search;
               }
               PositionEntry item = new PositionEntry(merged, a * 6);
               // Entries keyed -1 are never recorded as documents.
               if (item.key != -1) {
                  m1.put(new Integer(item.key), item);
               }
               // Only the collection loop stops. The form still goes on to gather positions for
               // the documents already held.
               if (m1.size() > maxCount) {
                  break;
               }
            }
            // One map per query word, from document id to that word's positions. Only documents
            // kept in m1 are recorded.
            ArrayList m2s = new ArrayList(countA);
            for (int a = 0; a < countA; a++) {
               Map m2 = new HashMap(m1.size());
               Chunk block = blocks[a];
               for (int j = 0, count2 = block.size() / 6; j < count2; j++) {
                  if ((counter++ % 10) == 0 && monitor.isAborted()) {
                     break search;
                  }
                  PositionEntry item = new PositionEntry(block, j * 6);
                  // Positions in documents outside m1 are ignored, which keeps every map limited
                  // to the maxCount + 1 documents chosen above.
                  if (m1.containsKey(new Integer(item.key))) {
                     DocumentPositions spec = (DocumentPositions) m2.get(new Integer(item.key));
                     if (spec != null) {
                        spec.positions.add(new Integer(item.position));
                     } else {
                        // The first position of a document creates its entry, and later positions
                        // append to it.
                        spec = new DocumentPositions(item.key);
                        spec.positions.add(new Integer(item.position));
                        m2.put(new Integer(item.key), spec);
                     }
                  }
               }
               m2s.add(m2);
            }
            // shift each word's positions back by its offset in the query
            for (int a = 0; a < countA; a++) {
               Map m2 = (Map) m2s.get(a);
               for (DocumentPositions spec : (Collection<DocumentPositions>) m2.values()) {
                  if ((counter++ % 10) == 0 && monitor.isAborted()) {
                     break search;
                  }
                  ArrayList positions = new ArrayList(spec.positions.size());
                  for (int j = 0, count2 = spec.positions.size(); j < count2; j++) {
                     positions.add(new Integer(((Integer) spec.positions.get(j)).intValue() - a));
                  }
                  spec.shifted = positions;
               }
            }
            // keep only the start positions shared by all words
            for (Iterator<Integer> it = m1.keySet().iterator(); it.hasNext();) {
               Integer key = it.next();
               for (int a = 0; a < countA; a++) {
                  for (int j = 0; j < countA; j++) {
                     if ((counter++ % 10) == 0 && monitor.isAborted()) {
                        break search;
                     }
                     if (a != j) {
                        ((DocumentPositions) ((Map) m2s.get(a)).get(key)).shifted.retainAll(
                              ((DocumentPositions) ((Map) m2s.get(j)).get(key)).shifted);
                     }
                  }
               }
            }
            // Documents are visited through the map of the word at the index
            // BlockMerger.smallestIndex picks for blocks.
            Map minMap = (Map) m2s.get(BlockMerger.smallestIndex(blocks));
            for (Iterator<Integer> it = minMap.keySet().iterator(); it.hasNext();) {
               if ((counter++ % 10) == 0 && monitor.isAborted()) {
                  break search;
               }
               Integer key = it.next();
               DocumentPositions posSpec = (DocumentPositions) minMap.get(key);
               // With wholeText set, a document needs at least one aligned start. Otherwise the
               // words only have to occur somewhere in it.
               if (wholeText && posSpec.shifted.size() == 0) {
                  continue;
               }
               // The count is the fewest occurrences of any single query word in the document.
               int count2 = Integer.MAX_VALUE;
               // Example: if word a occurs 3 times and word b twice in a document, count2 is 2.
               for (Iterator<Map> it1 = m2s.iterator(); it1.hasNext();) {
                  Map map = it1.next();
                  count2 = Math.min(count2, ((DocumentPositions) map.get(key)).positions.size());
               }
               // The document id is used as the key position in the dict index.
               Match match = new Match(dictIndex.readKeyAt(key.intValue()), wordsUsed, i, count2);
               // results stays sorted by text so binary search works. Text already found in
               // another form adds its count. Text found again in the same form keeps the first
               // count.
               int index = Collections.binarySearch(results, match, new MatchComparator(this));
               if (index >= 0) {
                  Match matche = (Match) results.get(index);
                  if (matche.formIndex != match.formIndex) {
                     matche.count += match.count;
                  }
               } else {
                  // A negative index encodes the insertion point. For example, -3 inserts at
                  // position 2, keeping results sorted.
                  results.add(-(index + 1), match);
               }
            }
         }
      } catch (Exception ex) {
         CommonUtils.logException(ex);
      } finally {
         // Runs after an exception or an abort too, closing the last spool and deleting tempFile.
         closeAndDelete(spool, tempFile);
      }
      // results is never null, so an array is always returned, possibly empty.
      return results != null ? (Match[]) results.toArray(new Match[results.size()]) : null;
   }

   /**
    * Every word of the phrase must be found, raw or normalized, in the ext index, or nothing is
    * returned. Entries with index -1 are dropped. The HashSet de-duplicates them through
    * IndexEntry equality, and the result has no defined order.
    */
   private IndexEntry[] readEntries(String word) throws IOException {
      // An empty phrase returns no entries before the ext index is touched.
      ArrayList words = SearchTerms.splitWords(word);
      if (words.size() == 0) {
         return new IndexEntry[0];
      }
      Chunk chunks[] = new Chunk[words.size()];
      // counter fills chunks in word order. Any word found in neither form returns early, so when
      // the loop ends every slot is filled.
      int counter = 0;
      for (Iterator it = words.iterator(); it.hasNext();) {
         String item = it.next().toString();
         Chunk chunk = extIndex.openValue(item, false);
         if (chunk != null) {
            chunks[counter++] = chunk;
            continue;
         }
         String normalized = TextUtils.normalize(item);
         if (!normalized.equals(item)) {
            Chunk anotherChunk = extIndex.openValue(normalized, false);
            if (anotherChunk != null) {
               chunks[counter++] = anotherChunk;
               continue;
            }
         }
         return new IndexEntry[0];
      }
      // Called with no size limit and no temp file before the chunks are merged.
      Chunk.spillToFile(chunks, Long.MAX_VALUE, null);
      Chunk merged = BlockMerger.mergeBlocks(chunks, 6);
      HashSet results = new HashSet(merged.size() / 6);
      for (int i = 0, count = merged.size() / 6; i < count; i++) {
         IndexEntry item = new IndexEntry(merged, i * 6);
         // Entries keyed -1 are dropped, the same as in the phrase search.
         if (item.key != -1) {
            results.add(item);
         }
      }
      return (IndexEntry[]) results.toArray(new IndexEntry[results.size()]);
   }

   /**
    * direct selects the text index, otherwise the ext index. A reader is only built once per open
    * period. It stays null when the files are missing or empty or open fails, so the next call
    * tries again.
    */
   private void loadIndex(boolean direct) {
      if (direct) {
         if (textIndex == null) {
            if (hasNonEmptyFiles(directory.getAbsolutePath(), textFiles)) {
               // Only the plain data file, name slot 1, is handed to the reader.
               textIndex = new IndexReader(new FileEntry(directory, textFiles[0]),
                     new FileEntry(directory, textFiles[1], true));
            }
            if (textIndex != null && !textIndex.open()) {
               textIndex = null;
            }
         }
      } else {
         if (extIndex == null) {
            if (hasNonEmptyFiles(directory.getAbsolutePath(), extFiles)) {
               extIndex = new IndexReader(new FileEntry(directory, extFiles[0]),
                     new FileEntry(directory, extFiles[1], true));
            }
            if (extIndex != null && !extIndex.open()) {
               extIndex = null;
            }
         }
      }
   }

   /**
    * Builds the path only. The file may not exist.
    */
   public File getDictIndexFile() {
      return new File(directory, dictFiles[0]);
   }
}
