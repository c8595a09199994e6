/*
 * Imports one dictionary source into targetDir and reports every step to the ProgressMonitor. A
 * source whose format the registry recognises is indexed directly. An .aaf archive is scanned by
 * ZipScanner and then unpacked by ZipExtractor into a single new folder. Any other archive is
 * extracted to tempDir and searched for a props file to copy, or for one importable file. A
 * recognised file goes to the importer chosen by FormatRegistry.detect; then its volume indexes
 * are upgraded, a merged Keys.index is built and Main.props is written. The run ends with
 * setResult giving a folder path, or with setError.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.core.InterruptedException;
import com.cyrezo.fora.core.MessageException;
import com.cyrezo.fora.core.util.ForaThread;
import com.cyrezo.fora.dictionary2.ImportStarter;
import com.cyrezo.fora.dictionary3.PluginImporter;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.format.FormatRegistry;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.archive.Archives;
import com.cyrezo.fora.files.CountingReader;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.util.SyncLongCounter;
import com.cyrezo.fora.disklist.PropertyList;

import java.io.BufferedReader;
import java.io.File;
import java.text.NumberFormat;
import java.util.HashSet;

class DictionaryImporter implements Runnable {
  final ProgressMonitor progress;
  final PropertyList props;
  final File sourceFile;
  /**
   * Scratch folder for archives other than .aaf; it is wiped before extraction and deleted at the
   * end of run when not null.
   */
  final File tempDir;
  final File targetDir;
  /**
   * Files copied next to the imported dictionary after a successful import; may be null.
   */
  final File[] extraFiles;

  DictionaryImporter(ProgressMonitor progress, PropertyList props, File file, File tempDir, File targetDir, File[] extraFiles) {
    this.progress = progress;
    this.props = props;
    this.sourceFile = file;
    this.tempDir = tempDir;
    this.targetDir = targetDir;
    this.extraFiles = extraFiles;
  }

  @Override
  public void run() {
    progress.onStart();

    Throwable error = null;

    {
      // The same list is passed to the chosen importer, read later for VolumeCount and
      // ArticleCount, and finally written as Main.props, so whatever the importer stores in it
      // ends up in the dictionary folder.
      final PropertyList propList = props != null ? props : LookupServer.createDefaultProps();
      File dictionaryFile = null;

      // A directly recognised file skips extraction; on the archive paths dictionaryFile stays
      // null unless a generic archive holds exactly one importable file.
      if (FormatRegistry.isKnown(sourceFile) || FormatRegistry.isHunspell(sourceFile)) {
        dictionaryFile = sourceFile;
      }
      else {
        progress.onMessage(LookupServer.localizeFormat("option_import_indexer_extracting", -1, new Object[]{sourceFile.getName()}));

        // The scratch folder is cleared first so files left by an earlier import cannot be found
        // by the searches below.
        FileUtils.deleteRecursively(tempDir);
        FileUtils.createDirectories(tempDir);
        try {
          if (FileUtils.endsWithAny(sourceFile, new String[]{".aaf"})) {
            progress.onMessage(LookupServer.localizeFormat("option_import_indexer_extracting_archive", -1, new Object[]{FileUtils.relativeName(sourceFile, true)}));

            final HashSet<String> topDirs = new HashSet<String>();
            final SyncLongCounter sizeCounter = new SyncLongCounter(0L);

            // First pass: ZipScanner collects the first path segment of every entry into topDirs
            // and sums the entry sizes into sizeCounter, which becomes the progress total.
            new ZipScanner(this, topDirs, sizeCounter).invoke();
            // The archive must unpack into exactly one top folder; entries A/x and A/y give one
            // name, while A/x and B/y, or no entries at all, end with the no-dictionaries error.
            if (topDirs.size() == 1) {
              File resolvedPath = new File(FileUtils.getLongPath(new File(targetDir, topDirs.iterator().next())));

              // An existing folder is never overwritten: "_" is appended until the name is free.
              while (resolvedPath.exists()) {
                resolvedPath = new File(resolvedPath.getParent(), resolvedPath.getName() + "_");
              }
              final String topDir = resolvedPath.getName();

              // Second pass: every entry is written under targetDir with its first segment
              // replaced by the free name, so the archive's own top name only sets the starting
              // point of the search for a free name.
              new ZipExtractor(this, sizeCounter, topDir).invoke();

              String dictionaryPath = null;
              final File base = new File(resolvedPath, "Main.props");

              // A Main.props marks a ready dictionary, and Dictionary.resetId is applied to it;
              // otherwise LookupServer.isDictionaryFolder decides, and if neither holds, the
              // freshly extracted folder is removed and the import fails.
              if (base.isFile()) {
                Dictionary.resetId(base);
                dictionaryPath = resolvedPath.getAbsolutePath();
              }
              else if (LookupServer.isDictionaryFolder(resolvedPath)) {
                dictionaryPath = resolvedPath.getAbsolutePath();
              }
              if (dictionaryPath != null) {
                progress.setResult(dictionaryPath);
              }
              else {
                FileUtils.deleteRecursively(resolvedPath);
                error = new MessageException(LookupServer.localize("option_import_indexer_no_dictionaries"));
              }
            }
            else {
              error = new MessageException(LookupServer.localize("option_import_indexer_no_dictionaries"));
            }
          }
          else {
            // The progress total is set to the archive's byte length before Archives.extract
            // receives the monitor.
            progress.setTotal(sourceFile.length());
            progress.onMessage(LookupServer.localizeFormat("option_import_indexer_extracting", -1, new Object[]{FileUtils.relativeName(sourceFile, true)}));

            Archives.extract(sourceFile, tempDir, progress);

            // An already built dictionary is recognised by a visible Main.props or hs.props; a
            // single one is copied as a whole folder, and more than one is an error that reports
            // the count.
            final File[] propsFiles = new FileFinder().findFiles(tempDir, new PropsFileFilter(this));

            if (propsFiles != null && propsFiles.length != 0) {
              if (propsFiles.length == 1) {
                final File propsFile = propsFiles[0];
                final File dictDir = propsFile.getParentFile();
                File targetDictDir = new File(targetDir, dictDir.getName());

                // Name collisions are resolved as in the .aaf case: an existing folder Foo gives
                // Foo_, then Foo__ if that exists too.
                while (targetDictDir.isDirectory()) {
                  targetDictDir = new File(targetDictDir.getParent(), targetDictDir.getName() + "_");
                }

                FileUtils.copyDirectory(dictDir, targetDictDir);
                progress.setResult(targetDictDir.getAbsolutePath());
              }
              else {
                error = new MessageException(LookupServer.localizeFormat("option_import_indexer_multiple", -1, new Object[]{Integer.valueOf(propsFiles.length)}));
              }
            }
            else {
              // Without props files the archive must hold exactly one importable file, which then
              // goes on to the indexing step below; zero or several such files end with an error.
              final File[] dicFiles = new FileFinder().findFiles(tempDir, new DictionaryFileFilter(this));

              if (dicFiles != null && dicFiles.length != 0) {
                if (dicFiles.length == 1) {
                  dictionaryFile = dicFiles[0];
                }
                else {
                  error = new MessageException(LookupServer.localizeFormat("option_import_indexer_multiple", -1, new Object[]{Integer.valueOf(dicFiles.length)}));
                }
              }
              else {
                error = new MessageException(LookupServer.localize("option_import_indexer_no_dictionaries"));
              }
            }
          }
        }
        catch (Exception e) {
          // Failures while extracting or scanning are logged and kept as the error, which is
          // reported through setError below instead of being thrown.
          CommonUtils.logError(e);
          error = e;
        }
      }

      // The monitor is reset between the extraction stage and the indexing stage, and an
      // extraction error is reported right after it.
      progress.reset();

      if (error != null) {
        progress.setError(error);
      }
      // Only a single recognised file reaches indexing; the folder-copy paths have already set
      // their result above.
      if (dictionaryFile != null) {
        String dirName;
        final String targetPath = targetDir.getAbsolutePath();

        if (FormatRegistry.isHunspell(dictionaryFile)) {
          // For Hunspell the folder name is the parent folder's name, with the matches of
          // LookupServer.hunspellPattern removed, then a dot, then the file's base name; P and
          // file B.ext give P.B, which uniqueDirectoryName then makes unique.
          final String prefix = LookupServer.hunspellPattern.matcher(dictionaryFile.getParentFile().getName()).replaceAll("");

          dirName = FileUtils.uniqueDirectoryName(targetPath, prefix + "." + FileUtils.stripExtension(dictionaryFile.getName()));
        }
        else {
          // A file named dict.xdxf takes its parent folder's name, so each such dictionary gets
          // its own folder name; other files use their own name without the known extension.
          final String name = "dict.xdxf".equals(dictionaryFile.getName()) ? dictionaryFile.getParentFile().getName() : dictionaryFile.getName();

          dirName = FileUtils.uniqueDirectoryName(targetPath, FileUtils.stripKnownExtension(name));
        }

        final String message = LookupServer.localizeFormat("option_import_indexer_indexing", -1, new Object[]{FileUtils.stripKnownExtension(dictionaryFile.getName())});

        progress.onMessage(message);

        // This local targetDir is the new dictionary folder and hides the field for the rest of
        // the block; the field is reached as this.targetDir.
        final File targetDir = new File(this.targetDir, dirName);

        FileUtils.createDirectories(targetDir);

        // Each detected format code maps to one importer that receives the new folder and propList
        // and returns a Throwable, or null on success.
        switch (FormatRegistry.detect(dictionaryFile)) {
          case 1: {
            error = new com.cyrezo.fora.dict.TabTextImporter(targetDir, progress).importFile(dictionaryFile, propList);
            break;
          }
          case 2: {
            error = new com.cyrezo.fora.dict.XdxfImporter(targetDir, progress).importFile(dictionaryFile, propList);
            break;
          }
          case 3: {
            error = new com.cyrezo.fora.dict.DictionaryImporter(targetDir, progress).importDictionary(dictionaryFile, propList);
            break;
          }
          case 4: {
            error = new com.cyrezo.fora.dict.StardictImporter(targetDir, progress).importFile(dictionaryFile, propList);
            break;
          }
          case 5: {
            error = new com.cyrezo.fora.dict.DslImporter(targetDir, progress).importDictionary(dictionaryFile, propList);
            break;
          }
          case 6: {
            // ImportStarter asks which importer: 0 the dump importer, 1 the host's archive reader
            // (PluginImporter); any other answer cancels.
            switch (((Integer) ForaThread.runSync(new ImportStarter())).intValue()) {
              case 0:
                error = new com.cyrezo.fora.dict.MediaWikiImporter(targetDir, progress).importFile(dictionaryFile, propList);
                break;
              case 1:
                error = new PluginImporter(targetDir, progress).load(dictionaryFile, propList);
                break;
              default:
                error = new InterruptedException();
            }
            break;
          }
          case 7: {
            error = new com.cyrezo.fora.dict.ZimImporter(targetDir, progress).importFile(dictionaryFile, propList);
            break;
          }
          default: {
            // A Hunspell pair is not converted: the file and its .dic sibling are copied as they
            // are, and an empty hs.props, the name PropsFileFilter looks for, is saved beside
            // them.
            if (FormatRegistry.isHunspell(dictionaryFile)) {

              FileUtils.copyToDirectoryWithProgress(dictionaryFile, targetDir, progress);
              FileUtils.copyToDirectoryWithProgress(FileUtils.replaceExtension(dictionaryFile, ".dic"), targetDir, progress);
              final PropertyList p = new PropertyList();

              PropertyList.save(new File(targetDir, "hs.props"), p);
            }
            else {
              // warn that no importer available for this file format
              error = new MessageException(LookupServer.localize("option_import_indexer_unknown_format"));
            }
          }
        }

        // When the new folder already counts as a dictionary it is returned as it is, and the
        // index upgrade, key list and props steps below are skipped.
        if (LookupServer.isDictionaryFolder(targetDir)) {
          progress.setResult(targetDir.getAbsolutePath());
        }
        else {
          final File props = new File(targetDir, "Main.props");

          if (error == null) {
            // Volumes Vol-1 to Vol-n are upgraded in turn, stopping at the first error; a
            // VolumeCount of 3 calls upgradeIndexVolume with 1 of 3, 2 of 3, then 3 of 3.
            final int volumeCount = Integer.parseInt(propList.lookupString("VolumeCount", null));

            for (int i = 0; i < volumeCount; i++) {
              error = LookupServer.upgradeIndexVolume(props, i + 1, volumeCount, progress);
              if (error != null) {
                break;
              }
            }
          }
          if (error == null) {
            progress.onMessage(LookupServer.localizeFormat("option_import_indexer_creating_list", -1, new Object[]{NumberFormat.getInstance().format((long) Integer.parseInt(propList.lookupString("ArticleCount", null)))}));



            try {
              final int volumeCount = Integer.parseInt(propList.lookupString("VolumeCount", null));

              // With one volume its dict.index is simply copied as Keys.index; with several, every
              // line of every volume index is fed to one IndexWriter that builds a merged
              // Keys.index.
              if (volumeCount == 1) {
                FileUtils.copyFile(new File(new File(targetDir, "Vol-1"), "dict.index"), new File(targetDir, "Keys.index"));
              }
              else {
                final IndexWriter keyIndex = new IndexWriter(targetDir, "Keys.index", "Keys.data", false, false, 9223372036854775807L, -1);

                keyIndex.openStreams();

                for (int i = 0; i < volumeCount; i++) {
                  final File indexFile2 = new File(new File(targetDir, "Vol-" + (i + 1)), "dict.index");
                  // Lines are decoded with Codecs.CHARSET_NAME, the same charset SearchChunk uses
                  // to decode keys.
                  final BufferedReader lineReader = CountingReader.openBufferedReader(new TrackingInputStream(indexFile2), Codecs.CHARSET_NAME);

                  String line;

                  while ((line = lineReader.readLine()) != null) {
                    // A new KeyIndexLineWriter for each line adds that line's lowercased key to
                    // keyIndex.
                    new KeyIndexLineWriter(this, keyIndex).invoke(line);
                  }

                  lineReader.close();
                }

                keyIndex.finish(progress);
                // Keys are stored with empty data, so once finish has run Keys.data and its .dz
                // form are deleted.
                FileUtils.deleteRecursively(new File(targetDir, "Keys.data"));
                FileUtils.deleteRecursively(new File(targetDir, "Keys.data.dz"));
              }
            }
            catch (Exception e) {
              CommonUtils.logError(e);
              error = e;
            }
          }
          if (error == null) {
            // A fresh identifier from Dictionary.newId is stored before Main.props is written, so
            // each import gets its own id.
            propList.storeString("Identifier", String.valueOf(Dictionary.newId()));
            FileUtils.writeText(propList.toXml(), props);

            progress.onMessage(LookupServer.localize("option_import_indexer_copying_resources"));

            if (extraFiles != null) {
              for (File file2 : extraFiles) {
                FileUtils.copyFile(file2, new File(targetDir, file2.getName()));
              }
            }
            progress.setResult(targetDir.getAbsolutePath());
          }
          else {
            // On any error the half-built folder is removed, so no partial dictionary folder stays
            // in targetDir.
            FileUtils.deleteRecursively(targetDir);
            progress.setError(error);
          }
        }
      }
      // Scratch files are removed last, after the result or the error has been reported.
      if (tempDir != null) {
        FileUtils.deleteRecursively(tempDir);
      }
    }
  }
}
