/*
 * Imports one dictionary source in two phases, reporting messages, progress, results and errors
 * through the ProgressMonitor. The first phase runs only when FormatRegistry does not support the
 * source as is: an .aaf zip is unpacked into the manager directory, and other sources go to
 * ArchiveFormats.convertFile in the scratch folder context.dictionaryDir, which is then searched
 * for one built dictionary folder or one dictionary file. The second phase indexes that file with
 * the importer for its detected format, loads each volume, builds Keys.index and writes the final
 * Main.props. The scratch folder is deleted at the end of run.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.core.InterruptedException;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.search.format.FormatRegistry;
import com.cyrezo.fora.dictionary3.DictionaryBuilder;
import com.cyrezo.fora.dictionary3.DictionaryParser;
import com.cyrezo.fora.dictionary3.PluginImporter;
import com.cyrezo.fora.dictionary3.StarDictImporter;
import com.cyrezo.fora.dictionary3.TabDelimitedImporter;
import com.cyrezo.fora.dictionary3.WikiDumpImporter;
import com.cyrezo.fora.dictionary3.XdxfImporter;
import com.cyrezo.fora.dictionary3.ZimReader;
import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.archive.ArchiveFormats;
import com.cyrezo.fora.core.util.EncodingConstants;
import com.cyrezo.fora.core.util.ForaThread;
import com.cyrezo.fora.cache.BomSkippingReader;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.disklist.PropertyList;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Enumeration;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

/**
 * settings may be null, in which case DictionaryManager.defaultSettings() supplies the properties;
 * resourceFiles, when not null, are copied into the finished dictionary folder.
 */
class ImportTask implements Runnable {
    final DictionaryManager context;
    final ProgressMonitor monitor;
    final PropertyList settings;
    final File source;
    final File[] resourceFiles;

    ImportTask(DictionaryManager context, ProgressMonitor monitor, PropertyList settings, File source, File[] resourceFiles) {
        this.context = context;
        this.monitor = monitor;
        this.settings = settings;
        this.source = source;
        this.resourceFiles = resourceFiles;
    }

    /**
     * Compares canonical paths and adds a trailing separator to the base, so for base /d/tmp1 the
     * path /d/tmp1x/a is rejected although its text starts with the base; the base itself counts
     * as inside.
     */
    private static boolean isWithin(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;

        return path.equals(base) || path.startsWith(prefix);
    }

    @Override
    public void run() {
        monitor.onStart();

        IllegalArgumentException error = null;
        PropertyList dictProperties = (settings != null ? settings : DictionaryManager.defaultSettings());
        File dictFile = null;

        // A file FormatRegistry supports needs no extraction; the branch below sets dictFile only
        // on a path that records no error.
        if (FormatRegistry.isSupported(source)) {
            dictFile = source;
        } else {
            monitor.onMessage(context.getFormattedString("option_import_indexer_extracting", -1, new Object[] {
                source.getName()
            }));

            // Emptying the scratch folder first keeps files from an earlier import out of the
            // scans below.
            FileUtils.deleteRecursively(context.dictionaryDir);
            FileUtils.mkdirs(context.dictionaryDir);

            try {
                if (FileUtils.hasExtension(source, new String[] {
                    ".aaf"
                })) {
                    monitor.onMessage(context.getFormattedString("option_import_indexer_extracting_archive", -1, new Object[] {
                        FileUtils.pathName(source, true)
                    }));
                    // topName will name the final folder; tempName keeps the extraction apart
                    // until its contents are checked.
                    String topName = null;
                    String tempName = CommonUtils.randomShortId();
                    ZipFile zipFile = null;

                    try {
                        zipFile = new ZipFile(source);
                        long total = 0;

                        // The first pass only sums entry sizes for the progress total; the second
                        // pass extracts and advances by each written file's length.
                        for (Enumeration sizes = zipFile.getEntries(); sizes.hasMoreElements();) {
                            ZipArchiveEntry entry = (ZipArchiveEntry)sizes.nextElement();
                            total += entry.getSize();
                        }

                        monitor.setTotal(total);

                        Enumeration entries = zipFile.getEntries();

                        while (entries.hasMoreElements()) {
                            ZipArchiveEntry entry = (ZipArchiveEntry)entries.nextElement();
                            // For example entry "Foo/a/b.txt" splits into {"Foo","a","b.txt"}; if
                            // it comes first, topName becomes "Foo", and it is written as
                            // tempName/a/b.txt under the manager directory.
                            String[] parts = entry.getName().split("/");

                            if (topName == null) {
                                topName = parts[0];
                            }

                            // Entries are unpacked under a temporary top folder first
                            parts[0] = tempName;

                            File target = FileUtils.resolvePath(new File(context.getManager().getDirectory()), parts);

                            // Entries whose canonical target is neither the temporary folder nor
                            // inside it are skipped rather than written.
                            if (!isWithin(new File(context.getManager().getDirectory(), tempName), target)) {
                                continue;
                            }

                            if (entry.isDirectory()) {
                                FileUtils.mkdirs(target);
                            } else {
                                IoUtils.copyToFile(zipFile.getInputStream(entry), target);
                                monitor.advance(target.length());
                            }
                        }
                    } catch (Exception ex) {
                        // Removes the partly extracted folder before rethrowing; the outer catch
                        // turns the exception into error.
                        CommonUtils.logException(ex);
                        FileUtils.deleteRecursively(new File(context.getManager().getDirectory(), tempName));
                        throw ex;
                    } finally {
                        IoUtils.closeQuietly(zipFile);
                    }

                    File topDir = new File(context.getManager().getDirectory(), topName);

                    // An existing folder of the same name is kept, and the import takes a unique
                    // sibling name instead.
                    if (topDir.exists()) {
                        topDir = FileUtils.uniqueSiblingName(topDir);
                    }

                    File tempDir = new File(context.getManager().getDirectory(), tempName);

                    // Short-circuit order means the rename is tried only on an existing temporary
                    // folder, and success also needs Main.props at the top of the renamed folder;
                    // otherwise both folders are deleted.
                    if (tempDir.isDirectory() && tempDir.renameTo(topDir) && new File(topDir, "Main.props").isFile()) {
                        monitor.setResult(topDir.getAbsolutePath());
                    } else {
                        FileUtils.deleteRecursively(tempDir);
                        FileUtils.deleteRecursively(topDir);

                        error = new IllegalArgumentException(context.getString("option_import_indexer_no_dictionaries"));
                    }
                } else {
                    monitor.setTotal(source.length());
                    monitor.onMessage(context.getFormattedString("option_import_indexer_extracting", -1, new Object[] {
                        FileUtils.pathName(source, true)
                    }));

                    // Progress runs against the source's byte length while
                    // ArchiveFormats.convertFile works with the scratch folder as its destination.
                    ArchiveFormats.convertFile(source, context.dictionaryDir, monitor);

                    // A folder already holding Main.props is preferred over raw dictionary files;
                    // only when none is found are dictionary files searched, and exactly one is
                    // required.
                    File[] propsFiles = new FileCollector().listFiltered(context.dictionaryDir, new MainPropsFilter(this));

                    if (propsFiles == null || propsFiles.length == 0) {
                        File[] dictFiles = new FileCollector().listFiltered(context.dictionaryDir, new DictionaryFileFilter(this));

                        if (dictFiles == null || dictFiles.length == 0) {
                            error = new IllegalArgumentException(context.getString("option_import_indexer_no_dictionaries"));
                        } else if (dictFiles.length == 1) {
                            dictFile = dictFiles[0];
                        } else {
                            error = new IllegalArgumentException(context.getFormattedString("option_import_indexer_multiple", -1, new Object[] {
                                Integer.valueOf(dictFiles.length)
                            }));
                        }
                    } else if (propsFiles.length == 1) {
                        // The whole folder holding Main.props moves into the manager directory; if
                        // "Dict" and "Dict_" already exist it lands as "Dict__".
                        File parentFile = propsFiles[0].getParentFile();
                        File target;

                        // Appends underscores until the folder name is free
                        for (target = new File(context.getManager().getDirectory(), parentFile.getName()); target.isDirectory(); target = new File(target.getParent(), target.getName() + "_")) {
                            ;
                        }

                        FileUtils.moveFile(parentFile, target);
                        monitor.setResult(target.getAbsolutePath());
                    } else {
                        error = new IllegalArgumentException(context.getFormattedString("option_import_indexer_multiple", -1, new Object[] {
                            Integer.valueOf(propsFiles.length)
                        }));
                    }
                }
            } catch (Exception ex) {
                // Errors here are logged and reported through error.
                CommonUtils.logException(ex);
                // Wrapping keeps the cause, and the monitor receives it below.
                error = new IllegalArgumentException(ex);
            }
        }

        // The monitor is reset before any error is reported and before the indexing phase reuses
        // it.
        monitor.reset();

        if (error != null) {
            monitor.setError(error);
        }

        if (dictFile != null) {
            // A cancelled file, or missing properties, ends the import with an
            // InterruptedException instead of indexing.
            if (!context.isCancelled(dictFile) && dictProperties != null) {
                monitor.onStart();

                // The output folder is named after the file without its extension, made unique
                // within the manager directory.
                String dirName = DictionaryManager.uniqueDirectoryName(context.getManager().getDirectory(), FileUtils.stripExtension(dictFile.getName()));
                String message = context.getFormattedString("option_import_indexer_indexing", -1, new Object[] {
                    dictFile.getName()
                });

                monitor.onMessage(message);

                File outDir = new File(context.getManager().getDirectory(), dirName);

                FileUtils.mkdirs(outDir);

                // The detected format code selects the importer; each load returns null on success
                // or the Throwable that stopped it.
                int format = FormatRegistry.detectFormat(dictFile);
                Throwable failure = null;

                switch (format) {
                    case 1:
                        failure = new TabDelimitedImporter(outDir, monitor).load(dictFile, dictProperties);

                        break;

                    case 2:
                        failure = new XdxfImporter(outDir, monitor).load(dictFile, dictProperties);

                        break;

                    case 3:
                        failure = new DictionaryBuilder(outDir, monitor).load(dictFile, dictProperties);

                        break;

                    case 4:
                        failure = new StarDictImporter(outDir, monitor).load(dictFile, dictProperties);

                        break;

                    case 5:
                        failure = new DictionaryParser(outDir, monitor).load(dictFile, dictProperties);

                        break;

                    case 6:
                        // The ImportStarter answer is read through ForaThread.runSync; 0 and 1
                        // pick an importer, and any other value becomes an InterruptedException,
                        // so the output folder is removed below.
                        switch (((Integer)ForaThread.runSync(new ImportStarter(this))).intValue()) {
                            case 0:
                                failure = new WikiDumpImporter(outDir, monitor).load(dictFile, dictProperties);

                                break;

                            case 1:
                                failure = new PluginImporter(outDir, monitor).load(dictFile, dictProperties);

                                break;

                            default:
                                failure = new InterruptedException();
                        }

                        break;

                    case 7:
                        failure = new ZimReader(outDir, monitor).load(dictFile, dictProperties);

                        break;

                    default:
                        monitor.setError(new IllegalArgumentException(context.getString("option_import_indexer_unknown_format")));
                }

                // The same Main.props path goes to every loadVolume call and is later overwritten
                // with the final properties.
                File propsFile = new File(outDir, "Main.props");

                if (failure == null) {
                    // Volumes are numbered from 1, matching the Vol-1, Vol-2 folder names used
                    // below, and loading stops at the first failure.
                    int volumeCount = Integer.parseInt(dictProperties.getString("VolumeCount", null));

                    for (int i = 0; i < volumeCount; i++) {
                        failure = context.loadVolume(propsFile, i + 1, volumeCount, monitor);

                        if (failure != null) {
                            break;
                        }
                    }
                }

                if (failure == null) {
                    // ArticleCount is shown with locale grouping, for example 12345 as "12,345" in
                    // an English locale.
                    monitor.onMessage(context.getFormattedString("option_import_indexer_creating_list", -1, new Object[] {
                        NumberFormat.getInstance().format(Integer.parseInt(dictProperties.getString("ArticleCount", null)))
                    }));

                    try {
                        int volumeCount = Integer.parseInt(dictProperties.getString("VolumeCount", null));

                        // One volume's dict.index serves directly as Keys.index; several volumes
                        // are merged through an IndexWriter instead.
                        if (volumeCount == 1) {
                            FileUtils.copyFile(new File(new File(outDir, "Vol-1"), "dict.index"), new File(outDir, "Keys.index"));
                        } else {
                            IndexWriter keysWriter = new IndexWriter(outDir, "Keys.index", "Keys.data", false, false, 9223372036854775807L, -1);

                            keysWriter.openStreams();

                            for (int i = 0; i < volumeCount; i++) {
                                File volumeIndexFile = new File(new File(outDir, "Vol-" + (i + 1)), "dict.index");
                                // Each line of each volume's dict.index, in volume order, goes to
                                // a new TabLineHandler that writes into the shared keysWriter.
                                BufferedReader reader = BomSkippingReader.openBufferedReader(new LimitedInputStream(volumeIndexFile), EncodingConstants.CHARSET);
                                String line;

                                while ((line = reader.readLine()) != null) {
                                    (new TabLineHandler(this, keysWriter)).execute(line);
                                }

                                reader.close();
                            }

                            // finish produces Keys.index, after which the intermediate Keys.data
                            // and Keys.data.dz files are deleted.
                            keysWriter.finish(monitor);

                            FileUtils.deleteRecursively(new File(outDir, "Keys.data"));
                            FileUtils.deleteRecursively(new File(outDir, "Keys.data.dz"));
                        }
                    } catch (Exception ex) {
                        CommonUtils.logException(ex);
                        failure = ex;
                    }
                }

                if (failure == null) {
                    // CreationTime holds milliseconds since the epoch and Identifier comes from
                    // Math.abs of context.random.nextInt(); both are stored before the properties
                    // are written as XML to Main.props.
                    dictProperties.putString("CreationTime", String.valueOf(System.currentTimeMillis()));
                    dictProperties.putString("Identifier", String.valueOf(Math.abs(context.random.nextInt())));
                    FileUtils.writeText(dictProperties.toXml(), propsFile);
                    monitor.onMessage(context.getString("option_import_indexer_copying_resources"));

                    // Resource files are copied flat into the output folder under their own names.
                    if (resourceFiles != null) {
                        File[] files = resourceFiles;
                        int length = files.length;

                        for (int j = 0; j < length; j++) {
                            File resource = files[j];

                            FileUtils.copyFile(resource, new File(outDir, resource.getName()));
                        }
                    }

                    monitor.setResult(outDir.getAbsolutePath());
                } else {
                    // Removing the whole output folder leaves no partial dictionary behind.
                    FileUtils.deleteRecursively(outDir);
                    monitor.setError(failure);
                }
            } else {
                monitor.setError(new InterruptedException(monitor));
            }
        }

        // The scratch folder is deleted at the end of run, once both phases are finished.
        if (context.dictionaryDir != null) {
            FileUtils.deleteRecursively(context.dictionaryDir);
        }
    }
}
