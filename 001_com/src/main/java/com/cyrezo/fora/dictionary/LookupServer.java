/*
 * Runs dictionary lookups, imports and profile edits for one storage folder through a queue of
 * DictionaryTask objects kept in the shared tasks vector, which the constructor's named
 * DictionaryLooper thread is started to serve. Public post methods wrap a Runnable in a task
 * object and queue it with a type code; cancelTasks and cancelTask cancel queued tasks by type or
 * id. A search goes through searchDictionaries, which runs a SearchCallable per volume and term
 * and hands each resulting ContentEntry to the caller's callback, while buildResult wraps a hit in
 * HTML. Profiles are read lazily by getProfiles from a props file or a platform preference,
 * whichever loadProfileProps picks, and are written back by saveProfiles only when the server has
 * no key. Three static SerialWorker threads take resource, import and hunspell work off the lookup
 * queue.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.search.callback.CompletionListener;
import com.cyrezo.fora.search.callback.MessageListener;
import com.cyrezo.fora.search.callback.ResultListener;
import com.cyrezo.fora.ArticleTitleFormatter;
import com.cyrezo.fora.MainController;
import com.cyrezo.fora.UserPreferences;
import com.cyrezo.fora.callback.BatchCallback;
import com.cyrezo.fora.callback.ErrorCallback;
import com.cyrezo.fora.callback.FileCallback;
import com.cyrezo.fora.callback.IndexCallback;
import com.cyrezo.fora.callback.ListCallback;
import com.cyrezo.fora.callback.ReaderCallback;
import com.cyrezo.fora.callback.ResultCallback;
import com.cyrezo.fora.callback.SessionCallback;
import com.cyrezo.fora.callback.TaskCallback;
import com.cyrezo.fora.format.FormatRegistry;
import com.cyrezo.fora.model.CacheEntry;
import com.cyrezo.fora.model.DictionaryConfig;
import com.cyrezo.fora.model.DisplayConfig;
import com.cyrezo.fora.model.IndexConfig;
import com.cyrezo.fora.model.ScoreEntry;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.dict.Importer;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.disklist.SerialWorker;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.format2.FormatHelper;
import com.cyrezo.fora.format2.MarkupFormat;
import com.cyrezo.fora.format2.StarDictFormat;
import com.cyrezo.fora.format2.TextFormat;
import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.text.TextSearch;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.util.ExecThread;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.SyncFlag;
import com.cyrezo.fora.util.SyncLongCounter;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * The lookup engine for one storage folder, holding the task queue, the loaded profiles and the
 * current profile and move positions.
 */
public class LookupServer implements Importer {

    static final Object sLock = new Object();
    static final ArrayList sQueue = new ArrayList(8);

    /**
     * Runs the ResourceLookup jobs from postInit one at a time, apart from the lookup queue, so
     * cancelTask cannot reach them.
     */
    private static final SerialWorker resourceWorker = new SerialWorker("ResourceWorker");

    static final Object cacheLock = new Object();
    static final HashMap<File, Long> sCache = new HashMap<>(16);

    /**
     * Guards enabled; isEnabled reads it under this lock.
     */
    final Object stateLock = new Object();
    boolean enabled = true;
    /**
     * Queue of DictionaryTask objects in arrival order; every access synchronizes on the vector
     * itself, which is also the monitor that addTask notifies.
     */
    final Vector tasks = new Vector(8);

    /**
     * Guards idToName, which loadDictionaries rebuilds and getFile reads from other threads.
     */
    final Object dictLock = new Object();
    HashMap<Long, File> idToName = new HashMap<>();

    private MainController application;
    private String profileKey;
    /**
     * Creation time in milliseconds, the only value equals and hashCode compare.
     */
    private long createdAt;
    /**
     * Source of task ids and of new profile ids, all plain random longs with no check against
     * collisions.
     */
    private final Random random = CommonUtils.getRandom();
    /**
     * Null until the first getProfiles call reads the stored profiles.
     */
    Profile[] profiles;
    /**
     * Position of the current profile in profiles; stays -1 until getProfiles loads them, and
     * getCurrentProfile indexes with it directly.
     */
    private int profileIndex = -1;
    /**
     * Slot in the current profile of the dictionary being moved; -1 when none, reset by every
     * selectProfile.
     */
    private int moveIndex = -1;

    /**
     * Runs DictionaryImporter jobs from runVolumeUpgrade one at a time.
     */
    private static final SerialWorker importWorker = new SerialWorker("ImportWorker");

    public static final long sStartTime = System.currentTimeMillis();

    /**
     * One worker shared by postCleanup, postRefresh and postFileTask, so those jobs run strictly
     * one after another.
     */
    public static SerialWorker hunspellWorker = new SerialWorker("HunspellWorker");
    public static HashMap<String, ArrayList<String>> sHunspellCache = new HashMap<>();
    /**
     * Matches the word hunspell with an optional hyphen before it and an optional hyphen after it.
     */
    public static final Pattern hunspellPattern = Pattern.compile("(\\-)?hunspell(\\-)?", 2 | 96);

    /**
     * Guards profileCache; the cache is static, so every server instance shares the last profile
     * texts read or written under the keys FileContents and SettingContents.
     */
    private static final Object profileLock = new Object();
    private static final HashMap profileCache = new HashMap();

    /**
     * A null key makes the server settings-backed, so it reads and writes both the profiles file
     * and the platform preference.
     */
    public LookupServer(MainController mainController, String key) {
        application = mainController;
        profileKey = key;
        createdAt = System.currentTimeMillis();
        // The thread is named "Lookup Server", or "Lookup Server/" followed by the key when there
        // is one; the char and the key join as a string.
        ExecThread.startNamed(new DictionaryLooper(this), "Lookup Server" + (key != null ? '/' + key : ""));
    }

    /**
     * The job and its callback run inside an InitializeTask queued as type 1, a type that neither
     * cancelTasks call cancels.
     */
    public void postTask(Runnable task, Runnable callback) {
        InitializeTask init = new InitializeTask(this, task, callback);
        addTask(new DictionaryTask(nextTaskId(), 1, init, null));
    }

    /**
     * True while any task is still in the vector, including cancelled ones, since tasks leave only
     * through taskCompleted.
     */
    public boolean hasTasks() {
        boolean busy = true;
        synchronized (tasks) {
            if (tasks.size() == 0) {
                busy = false;
            }
            return busy;
        }
    }

    /**
     * Does nothing here; saveCurrentProfile passes each rebuilt profile snapshot to it, so an
     * overriding subclass receives every snapshot.
     */
    public void applyResult(DictionarySet state) {
    }

    public void logMessage(String message) {
    }

    /**
     * Every task queued so far is cancelled before the disposer is added, so the ManagerDisposer
     * itself stays live and runs after them.
     */
    public void cancelAllAndPost(final Runnable task) {
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); ++i) {
                ((DictionaryTask) tasks.elementAt(i)).cancel();
            }
        }
        postAsync(new ManagerDisposer(this, task));
    }

    /**
     * Queues a ChainedTask with no follow-up work.
     */
    public void postEmpty() {
        postFinish((Runnable) null);
    }

    public void postFinish(final Runnable task) {
        postAsync(new ChainedTask(this, task));
    }

    public void postSync(final Runnable task) {
        postAsync(new RefreshTask(this, task));
    }

    public void postProgress(final long id, final ErrorCallback pending) {
        postAsync(new DictionaryInfoTask(this, id, pending));
    }

    public void postIndexed(final long id, final long secs, final int index) {
        postAsync(new ReloadTask(this, id, secs, index));
    }

    public void postFlagged(final long id, final long index, final boolean enabled) {
        postAsync(new ApplySettingTask(this, id, index, enabled));
    }

    /**
     * Queues PropertiesEditTask right away as an ordinary type 4 task; nothing here delays it.
     */
    public void postAfterDelay(final long id, final Runnable task) {
        postAsync(new PropertiesEditTask(this, id, task));
    }

    public void postRanged(final long a, final long b, final Runnable runnable) {
        postAsync(new RemoveFromProfileTask(this, a, b, runnable));
    }

    public void postForId(final long id, final Runnable task) {
        postAsync(new DeleteDictionaryTask(this, id, task));
    }

    public void postNamed(final String name, final Runnable task) {
        postAsync(new SetActiveNameTask(this, name, task));
    }

    public void postOnce(final long id, final Runnable task) {
        postAsync(new SetActiveIdTask(this, id, task));
    }

    public void postLater(final long id, final Runnable task) {
        postAsync(new SelectIndexTask(this, id, task));
    }

    public void postRequest(final ResultCallback callback) {
        postAsync(new RefreshStateTask(this, callback));
    }

    /**
     * Pending type 2 tasks are cancelled first, and type 3 tasks too when cfg.expanded is set; the
     * SuggestTask and its ProgressDoneNotifier share one id, so cancelTask with that id reaches
     * the queued task.
     */
    public void postLoadPage(ListCallback cb, DisplayConfig cfg) {
        cancelTasks(cfg.expanded);
        long id = nextTaskId();
        SuggestTask task = new SuggestTask(this, cb, id, cfg);
        addTask(new DictionaryTask(id, 2, task, new ProgressDoneNotifier(this, cb, id)));
    }

    /**
     * Cancels pending type 2 tasks, and type 3 tasks too when dict.enabled is set, then queues the
     * search as type 3 with the trimmed query and a FinishNotifier sharing its id.
     */
    public void postSearch(ReaderCallback callback, DictionaryConfig dict) {
        cancelTasks(dict.enabled);
        final String query = dict.name.trim();
        final long id = nextTaskId();
        SearchTask search = new SearchTask(this, callback, id, dict, query);
        addTask(new DictionaryTask(id, 3, search, new FinishNotifier(this, callback, id)));
    }

    /**
     * Searches the dictionaries in order and returns how many entries reached cb. It skips a
     * dictionary whose id is absent from cfg.ids, which binarySearch needs sorted ascending; a
     * null ids searches all. Candidate terms are built once per source language and reused from
     * the terms map. At most cfg.depth terms are tried, each against every volume. The whole
     * search stops as soon as the task is aborted or the count of distinct dictionaries with a hit
     * reaches assetId, so an assetId of 0 returns 0 before the first lookup.
     */
    int searchDictionaries(ReaderCallback cb, DictionaryConfig cfg, long id, Dictionary[] dictionaries, String query, int assetId) {
        int total = 0;
        HashSet results = new HashSet();
        HashMap terms = new HashMap();
        for (int i = 0; i < dictionaries.length; ++i) {
            Dictionary dict = dictionaries[i];
            // Progress runs from i of n before a dictionary to i + 1 after it; an early return
            // skips the closing report.
            cb.setRange(i, dictionaries.length);
            if (cfg.ids == null || Arrays.binarySearch(cfg.ids, dict.getId()) >= 0) {
                String lang = dict.sourceLocale.getLanguage();
                ArrayList list;
                if (terms.containsKey(lang)) {
                    list = (ArrayList) terms.get(lang);
                } else {
                    // Term order matters because only the first cfg.depth are tried:
                    // Codecs.toLower of the query first, then the locale-aware lower case if it
                    // differs, then the QueryExpander terms, with duplicates dropped.
                    list = new ArrayList(8);
                    list.add(Codecs.toLower(query));
                    String lower = query.toLowerCase(new Locale(lang));
                    if (!(list.contains(lower))) {
                        list.add(lower);
                    }
                    TermGroup[] groups = QueryExpander.expandQuery(lang, lower);
                    for (TermGroup group : groups) {
                        for (String term : group.terms) {
                            if (!(list.contains(term))) {
                                list.add(term);
                            }
                        }
                    }
                    terms.put(lang, list);
                }
                HashSet matched = new HashSet();
                // With depth 2 and a list of four terms, only the first two are looked up in this
                // dictionary.
                for (int limit = 0; limit < Math.min(list.size(), cfg.depth); ++limit) {
                    String term = (String) list.get(limit);
                    for (DictionaryVolume vol : dict.getVolumes()) {
                        // Checked before every volume lookup, so with assetId 3 the search ends at
                        // the next check after a third distinct dictionary has produced a hit,
                        // even partway through a dictionary.
                        if (isTaskAborted(id) || assetId <= results.size()) {
                            return total;
                        }
                        SearchCallable task = new SearchCallable(this, cfg, dict, vol, term);
                        ContentEntry entry = (ContentEntry) task.invoke();
                        if (entry != null) {
                            cb.onResult(entry);
                            results.add(dict.getId());
                            matched.add(TextSearch.toTrimmedSearchKey(entry.title));
                            ++total;
                        }
                    }
                    // Once cfg.level distinct trimmed titles have matched in this dictionary, the
                    // remaining terms are skipped and the next dictionary starts; a level of 0 or
                    // less stops after the first term.
                    if (cfg.level <= matched.size()) {
                        break;
                    }
                }
                cb.setRange(i + 1, dictionaries.length);
            }
        }
        return total;
    }

    /**
     * Returns null when the volume has no hit, the hit has no word, or the formatted article is
     * blank. Otherwise it builds one of three layouts: a foldable block with a header row when
     * folding is on and cfg.enabled is set, a popup block when folding is on without cfg.enabled,
     * and a plain block when folding is off. cfg.hidden switches folding off and so forces the
     * plain block.
     */
    ContentEntry buildResult(DictionaryConfig cfg, Dictionary dict, DictionaryVolume vol, String query) {
        UserPreferences set = new UserPreferences(cfg.tokenizer);
        if (cfg.hidden) {
            set.foldableArticles = false;
            set.foldedArticles = false;
        }
        Hit result = vol.lookup(new String[]{query}, cfg.flags);
        if (result != null && result.word != null) {
            // Random letters form the element id and, with the FH, FIC and FR prefixes, the ids of
            // the header, icon and content elements that the onclick handlers pass on.
            String id = CommonUtils.randomLetters();
            // With cfg.locked the entry carries the current time in place of the dictionary id.
            long dict_id = (cfg.locked) ? System.currentTimeMillis() : dict.getId();
            String title = result.text;
            MarkupFormat format = dict.getFormat();
            String html = format.format(title, result.word, cfg.renderer);
            if (html != null && html.trim().length() != 0) {
                final StringBuilder html_sb = new StringBuilder();
                final StringBuilder result_sb = new StringBuilder();
                // The formatted title hint, if the format calls for one, goes before the article
                // body.
                result_sb.append(renderHint(format, cfg.renderer, title));
                result_sb.append(html);

                StringBuilder source_sb = new StringBuilder();
                // The dictionary title is HTML-escaped before it is placed in the source line.
                source_sb.append("<div class=\"result_source\"> ").append(HtmlUtil.escapeHtml(dict.getTitle(false))).append(" </div>");

                if (set.foldableArticles) {
                    if (cfg.enabled) {
                        StringBuilder fadeValue2 = new StringBuilder();
                        // Each attribute name pairs with the icon at the same position:
                        // col-img-data holds the base64 of the collapsed icon markup and
                        // exp-img-data that of the expanded one, both carried on the icon cell.
                        String[] startListenerPorts = new String[]{"col-img-data", "exp-img-data"};
                        String[] expectReply = new String[]{"ui_collapsed_foldable.svg", "ui_expanded_foldable.svg"};
                        for (int assetId = 0; assetId < startListenerPorts.length; ++assetId) {
                            fadeValue2.append(" ").append(startListenerPorts[assetId]).append("=\"").append(Codecs.base64Encode(MainController.imageHtml(expectReply[assetId], null, null, cfg.file))).append("\"");
                        }
                        // The block starts marked isFolded yes, with startFolded following
                        // foldedArticles, and the content div below starts hidden with display
                        // none.
                        html_sb.append("<div id=\"").append(id).append("\"" + " dictId=\"").append(dict_id).append("\"" + " class=\"foldable\"" + " isFolded=\"yes\"" + " startFolded=\"").append((set.foldedArticles) ? "yes" : "no").append("\">");
                        html_sb.append("<div class=\"result ").append(MainController.getBorderClass(false)).append("\">");
                        html_sb.append("<table id=\"FH").append(id).append("\"" + " class=\"result_header no_linkify\"" + " linkifyComplete=\"no\">");
                        html_sb.append("<tr>");
                        html_sb.append("<td id=\"FIC").append(id).append("\"" + " class=\"result_icon\"" + " onclick=\"toggleFolding('").append(id).append("');\"").append(fadeValue2).append(">");
                        html_sb.append(MainController.imageHtml("ui_collapsed_foldable.svg", null, null, cfg.file));
                        html_sb.append("</td>");
                        html_sb.append("<td onclick=\"toggleFolding('").append(id).append("');\">");
                        html_sb.append("<center>").append(source_sb).append("</center>");
                        html_sb.append("</td>");
                        html_sb.append("<td class=\"result_icon\" onclick=\"toggleFoldingAll('").append(id).append("');\">");
                        html_sb.append(MainController.imageHtml("ui_toggle_foldable.svg", null, null, cfg.file));
                        html_sb.append("</td>");
                        html_sb.append("</tr>");
                        html_sb.append("</table>");
                        html_sb.append("<div id=\"FR").append(id).append("\"" + " class=\"result_content\"" + " style=\"display: none;\">");
                        html_sb.append(result_sb);
                        html_sb.append("</div>");
                        html_sb.append("</div>");
                        html_sb.append("</div>");
                    } else {
                        html_sb.append("<div id=\"").append(id).append("\" dictId=\"").append(dict_id).append("\">");
                        html_sb.append("<div class=\"result result_center ").append(MainController.getBorderClass(true)).append("\">");
                        html_sb.append("<div class=\"result_source_popup\">").append(source_sb).append("</div>");
                        html_sb.append("<div class=\"result_content_popup separator\">").append(result_sb).append("</div>");
                        html_sb.append("</div>");
                        html_sb.append("</div>");
                    }
                } else {
                    // Without cfg.enabled the plain block is centred and asks getBorderClass for
                    // the true variant.
                    final boolean logLength = !cfg.enabled;
                    final String selector = "result " + (logLength ? "result_center " : "") + MainController.getBorderClass(logLength);

                    html_sb.append("<div id=\"").append(id).append("\" dictId=\"").append(dict_id).append("\">");
                    html_sb.append("<div class=\"").append(selector).append("\">");
                    html_sb.append("<div>").append(result_sb).append("</div>");
                    html_sb.append("<div>").append(source_sb).append("</div>");
                    html_sb.append("</div>");
                    html_sb.append("</div>");
                }

                ContentEntry entry = new ContentEntry(title, id, html_sb.toString(), dict_id, dict.getName2());
                // Braces in the content mark links; turn them into hyperlink tags
                StringBuilder entry_sb = new StringBuilder();
                String s = entry.html;
                int j = s.length();
                for (int i = 0; i < j; ++i) {
                    if (s.charAt(i) == '{') {
                        entry_sb.append("<hyperlink>");
                    } else if (s.charAt(i) == '}') {
                        entry_sb.append("</hyperlink>");
                    } else {
                        entry_sb.append(s.charAt(i));
                    }
                }
                entry.html = entry_sb.toString();
                return entry;
            }
            return null;
        }
        return null;
    }

    /**
     * A hint appears for any TextFormat and for a StarDictFormat whose type is not 120; other
     * formats get an empty string, so no break is added.
     */
    public static String renderHint(MarkupFormat markupFormat, FormatHelper formatHelper, String title) {
        boolean showHint = false;
        if (markupFormat instanceof StarDictFormat) {
            showHint = ((StarDictFormat) markupFormat).type != 120;
        }
        if (markupFormat instanceof TextFormat) {
            showHint = true;
        }
        return (showHint) ? formatHelper.formatText(title) + "<br>" : "";
    }

    /**
     * The callback receives the new id and its ProgressMonitor before the task is queued, so the
     * caller can follow or cancel it from the start; type 2 and type 3 tasks are cancelled first.
     */
    public void postImport(SessionCallback cb, IndexConfig cfg) {
        cancelTasks(true);
        long client = nextTaskId();
        ProgressMonitor pending = new ProgressMonitor(client);
        cb.post(client, pending);
        FullTextSearchTask task = new FullTextSearchTask(this, cfg, cb, pending, client);
        addTask(new DictionaryTask(client, 3, task, null));
    }

    /**
     * Cancels pending type 2 and type 3 tasks, then queues the load as type 4, which later
     * cancelTasks calls leave alone.
     */
    public void postExport(IndexCallback cb, ScoreEntry entry) {
        cancelTasks(true);
        long client = nextTaskId();
        DictionaryLoadTask task = new DictionaryLoadTask(this, entry, cb, client);
        addTask(new DictionaryTask(client, 4, task, null));
    }

    public void postBackup(TaskCallback cb, CacheEntry entry) {
        cancelTasks(true);
        long client = nextTaskId();
        DictionarySearch task = new DictionarySearch(this, entry, cb, client);
        addTask(new DictionaryTask(client, 4, task, null));
    }

    /**
     * Runs on resourceWorker, not on the lookup queue, so it is unaffected by cancelTasks and
     * hasTasks.
     */
    public void postInit(FileCallback fileCallback, long taskId, String[] exts, int count) {
        ResourceLookup task = new ResourceLookup(this, taskId, exts, count, fileCallback);
        resourceWorker.submit(task);
    }

    public void postDeferred(final Runnable runnable) {
        postAsync(new PreparedRunnable(this, runnable));
    }

    /**
     * Deletes the res_cache folder of each storage entry that loads as a Dictionary; entries that
     * fail to load keep theirs, and load errors are swallowed.
     */
    final void rebuildIndexes() {
        for (File file : listDictionaryFiles()) {
            boolean success = false;
            try {
                Dictionary.load(file.getAbsolutePath());
                success = true;
            } catch (Exception ex) {
            }
            if (success) {
                File res_cache = new File(file, "res_cache");
                if (res_cache.isDirectory()) {
                    FileUtils.deleteRecursively(res_cache);
                }
            }
        }
    }

    /**
     * Only queues the DictionaryImporter on importWorker and returns at once; progress and the
     * result go through pending.
     */
    public static void runVolumeUpgrade(File src, File[] files, PropertyList props, ProgressMonitor pending, File out, File dest) {
        DictionaryImporter importer = new DictionaryImporter(pending, props, src, dest, out, files);
        importWorker.submit(importer);
    }

    /**
     * Reads Vol-<index>/dict.index beside input in chunks of 64 KiB through IndexCommand and
     * writes ext.index and ext.data into input's parent folder, reporting progress to pending.
     * Returns the exception that stopped it, already logged, or null on success.
     */
    static Throwable upgradeIndexVolume(File input, int index, int total, ProgressMonitor pending) {
        Exception result = null;
        BufferedInputStream is = null;
        IndexWriter writer = null;
        try {
            File folder = new File(input.getParentFile(), "Vol-" + index);
            File index_file = new File(folder, "dict.index");
            SyncCounter current = new SyncCounter();
            SyncLongCounter count = new SyncLongCounter();
            // At least 1, so progress ratios never divide by zero for an empty index file.
            final long totalSize = Math.max(1, index_file.length());
            writer = new IndexWriter(input.getParentFile(), "ext.index", "ext.data", true, false, Long.MAX_VALUE, index);
            pending.onMessage(localize("option_import_upgrade_starting"));
            pending.onProgress(0, 100);
            if (!writer.openStreams()) {
                throw new IOException(localize("option_import_indexer_init_error"));
            }
            // The length is cast to int for dataSize below, so files past Integer.MAX_VALUE bytes
            // are refused before reading.
            if (index_file.length() > Integer.MAX_VALUE) {
                throw new IOException(localize("option_import_indexer_too_big_error"));
            }
            is = new BufferedInputStream(new FileInputStream(index_file));
            if (total == 1) {
                pending.onMessage(localize("option_import_upgrade_indexing_single_volume"));
            } else {
                String msg = localizeFormat("option_import_upgrade_indexing", -1, index, total);
                pending.onMessage(msg);
            }
            SyncCounter cursor = new SyncCounter();
            byte[] data = new byte[65536];
            // The loop runs while the cursor is below length minus one; a 10-byte file gives
            // dataSize 9, and an empty or 1-byte file runs no IndexCommand at all.
            int dataSize = (int) index_file.length() - 1;
            SyncFlag stop = new SyncFlag();
            while (cursor.get() < dataSize) {
                new IndexCommand(data, stop, cursor, count, current, pending, totalSize).invoke(writer, is);
                // An IndexCommand can end the read early by setting stop.
                if (stop.get()) {
                    break;
                }
            }
            pending.onMessage(localize("option_import_upgrade_sorting_indexes"));
            pending.onProgress(0, 100);
            writer.finish(pending);
            pending.onMessage(localize("option_import_upgrade_finalizing"));
            pending.onProgress(100, 100);
        } catch (Exception ex) {
            // The writer is closed here only on failure; on success finish is its last call.
            if (writer != null) {
                writer.close();
            }
            result = ex;
            CommonUtils.logException(ex);
        } finally {
            // The input stream is closed whatever happened, and an error while closing is ignored
            // so that it cannot replace the result.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception ex) {
            }
        }
        return result;
    }

    public void postVerify(long id, ProgressMonitor pending) {
        postAsync(new VerifyChecksumTask(this, id, pending));
    }

    /**
     * Works like upgradeIndexVolume but also opens the volume set as a Dictionary and feeds
     * SuggestCommand, with an ArticleTitleFormatter, into text.index and text.data. It returns the
     * exception that stopped it, or null on success; the dictionary and the stream are closed
     * quietly in every case.
     */
    static Throwable upgradeTextVolume(File input, int index, int total, ProgressMonitor pending) {
        Exception result = null;
        BufferedInputStream is = null;
        Dictionary dictionary = null;
        IndexWriter writer = null;
        try {
            pending.onMessage(localize("option_import_upgrade_text_starting"));
            pending.onProgress(0, 100);
            File index_file = new File(new File(input.getParentFile(), "Vol-" + index), "dict.index");
            if (index_file.length() > Integer.MAX_VALUE) {
                throw new IOException(localize("option_import_indexer_too_big_error"));
            }
            is = new BufferedInputStream(new FileInputStream(index_file));
            dictionary = new Dictionary(input, true);
            // A dictionary whose volumes are not ready cannot feed the text index, so the upgrade
            // stops with the init error.
            if (!dictionary.areVolumesReady()) {
                throw new IOException(localize("option_import_indexer_init_error"));
            }
            ArticleTitleFormatter formatter = new ArticleTitleFormatter();
            SyncCounter count = new SyncCounter();
            SyncLongCounter totalScore = new SyncLongCounter();
            final long totalSize = Math.max(1, index_file.length());
            writer = new IndexWriter(input.getParentFile(), "text.index", "text.data", false, true, Long.MAX_VALUE, index);
            if (!writer.openStreams()) {
                throw new IOException(localize("option_import_indexer_init_error"));
            }
            if (total == 1) {
                pending.onMessage(localize("option_import_upgrade_text_indexing_single_volume"));
            } else {
                String msg = localizeFormat("option_import_upgrade_text_indexing", -1, index, total);
                pending.onMessage(msg);
            }
            SyncCounter cursor = new SyncCounter();
            byte[] data = new byte[65536];
            int dataSize = (int) index_file.length() - 1;
            SyncFlag stop = new SyncFlag();
            while (cursor.get() < dataSize) {
                new SuggestCommand(data, stop, formatter, cursor, totalScore, count, pending, totalSize).invoke(is, dictionary, writer);
                if (stop.get()) {
                    break;
                }
            }
            pending.onMessage(localize("option_import_upgrade_text_sorting_indexes"));
            pending.onProgress(0, 100);
            writer.finish(pending);
            pending.onMessage(localize("option_import_upgrade_text_finalizing"));
            pending.onProgress(100, 100);
        } catch (Exception ex) {
            if (writer != null) {
                writer.close();
            }
            result = ex;
            CommonUtils.logException(ex);
        } finally {
            IoUtils.closeQuietly(dictionary);
            IoUtils.closeQuietly((Closeable) is);
        }
        return result;
    }

    /**
     * Queues a CompressTask with the given monitor as an ordinary type 4 task.
     */
    public void postCancel(final long id, final ProgressMonitor importProgress) {
        postAsync(new CompressTask(this, id, importProgress));
    }

    /**
     * Queues a LoadDictionaryTask with the string and both runnables as a type 4 task.
     */
    public void postWithCallbacks(String cb, Runnable ok, Runnable cancel) {
        postAsync(new LoadDictionaryTask(this, cb, ok, cancel));
    }

    /** Once the engine is through its queue, rescans the storage, saves the profiles and tells the listener. */
    public void whenReady(CompletionListener listener) {
        postAsync(new com.cyrezo.fora.dictionary2.FinishTask(this, listener));
    }

    /** The dictionary in the folder, or null where there is none. */
    public Dictionary loadDictionaryInfo(String path) {
        try {
            return Dictionary.load(path);
        } catch (Exception e) {
            return null;
        }
    }

    /** A received dictionary: enabled puts it in the current profile, enabled (see FlushRunnable). */
    public void removeDictionary(long id, boolean enabled, boolean save, Runnable callback) {
        postAsync(new com.cyrezo.fora.dictionary2.FlushRunnable(this, id, enabled, save, callback));
    }

    /**
     * Puts the dictionary in the current profile, enabled where enabled is set, publishes the profile
     * and writes the profiles, as an import does (LoadDictionaryTask), so that a later start has it.
     */
    public void setBusy(long id, boolean enabled) {
        // With enabled false nothing is added or enabled; the current profile is only republished
        // and written. This runs on the caller's thread, not on the queue.
        if (enabled) {
            toggleDictionary(id);
        }
        saveCurrentProfile();
        saveProfiles();
    }

    /**
     * Queues a RenameTask as a type 4 task.
     */
    public void renameProfile(final long profileId, final String name, final Runnable task) {
        postAsync(new com.cyrezo.fora.dictionary2.RenameTask(this, profileId, name, task));
    }

    /**
     * An unknown profile id renames nothing.
     */
    public static void rename(LookupServer manager, long profileId, String name) {
        int index = Profile.indexOfProfileId(manager.getProfiles(), profileId);
        if (index != -1) {
            manager.getProfiles()[index].name = name;
        }
    }

    /**
     * Queues a SortProfileTask with the comparator as a type 4 task.
     */
    public void sortProfile(final long profileId, final java.util.Comparator comparator, final Runnable task) {
        postAsync(new com.cyrezo.fora.dictionary2.SortProfileTask(this, profileId, comparator, task));
    }

    public void postAtTime(final long id, final Runnable task) {
        postAsync(new UnloadTask(this, id, task));
    }

    /**
     * Queues a ResolveFilesTask for the ids as a type 4 task.
     */
    public void postCheck(BatchCallback callback, long[] files) {
        postAsync(new ResolveFilesTask(this, files, callback));
    }

    /**
     * Builds a fresh snapshot from disk and the current profile and hands it to applyResult.
     */
    final void saveCurrentProfile() {
        DictionarySet newState = buildProfileState();
        applyResult(newState);
    }

    /**
     * Collects three groups: the current profile's dictionaries found on disk, in profile order
     * with their enabled flags; the dictionaries on disk that are absent from the profile, sorted
     * by Dictionary.comparator(true, false); and every profile's name and id. Dictionaries are
     * reloaded from disk on each call.
     */
    private DictionarySet buildProfileState() {
        DictionarySet res = new DictionarySet();
        Profile profile = getCurrentProfile();
        Dictionary[] dictionaries = loadDictionaries();

        ArrayList list = new ArrayList();
        ArrayList flags = new ArrayList();
        int slot = 0;
        // slot advances for every profile id, found or not, so flags stay tied to their own
        // dictionary: with ids A, B, C and B missing, the list holds A and C with flags from slots
        // 0 and 2.
        for (long id : profile.dictionaryIds) {
            Dictionary dict = Dictionary.findById(dictionaries, id);
            if (dict != null) {
                list.add(dict);
                flags.add(profile.enabledFlags[slot]);
            }
            ++slot;
        }

        // Counts every profile dictionary found on disk, enabled or not.
        int enabledCount = list.size();
        res.names = new String[enabledCount];
        res.ids = new long[enabledCount];
        res.nameSelectedA = new boolean[enabledCount];
        res.idSelectedA = new boolean[enabledCount];
        res.idSelectedB = new boolean[enabledCount];
        res.extraNames = new String[enabledCount];
        res.extraIndexes = new int[enabledCount];
        for (int i = 0; i < enabledCount; ++i) {
            Dictionary dict = (Dictionary) list.get(i);
            res.names[i] = dict.getName2();
            res.ids[i] = dict.getId();
            res.nameSelectedA[i] = (Boolean) flags.get(i);
            // idSelectedA is set for a dictionary that is not complete, and idSelectedB for one
            // that has data files.
            res.idSelectedA[i] = !dict.isComplete();
            res.idSelectedB[i] = dict.getDataFiles().length != 0;
            res.extraNames[i] = dict.getLanguagePair();
            res.extraIndexes[i] = dict.getArticleCount();
        }
        // The slot of a move in progress, or -1.
        res.selectedIndex = getMoveIndex();

        list = new ArrayList();
        for (Dictionary dict : dictionaries) {
            if (!(profile.containsDictionary(dict.getId()))) {
                list.add(dict);
            }
        }
        Collections.sort(list, Dictionary.comparator(true, false));

        int dictionaryCount = list.size();
        res.extraLabels = new String[dictionaryCount];
        res.extraIds = new long[dictionaryCount];
        res.extraSelectedA = new boolean[dictionaryCount];
        res.extraSelectedB = new boolean[dictionaryCount];
        for (int i = 0; i < dictionaryCount; ++i) {
            Dictionary dict = (Dictionary) list.get(i);
            res.extraLabels[i] = dict.getName2();
            res.extraIds[i] = dict.getId();
            res.extraSelectedA[i] = !dict.isComplete();
            res.extraSelectedB[i] = dict.getDataFiles().length != 0;
        }

        Profile[] profiles = getProfiles();
        int hunspellCount = profiles.length;
        String[] names = new String[hunspellCount];
        res.hunspellIds = new long[hunspellCount];
        for (int i = 0; i < hunspellCount; ++i) {
            names[i] = profiles[i].name;
            res.hunspellIds[i] = profiles[i].profileId;
        }
        res.setProfileNames(names);
        res.profileIndex = getProfileIndex();
        // version holds the current profile's id.
        res.version = profile.profileId;

        res.hunspellFiles = listProfileFiles();

        return res;
    }

    /**
     * getProfiles runs first, so on first use it loads the profiles and sets profileIndex before
     * the array is indexed.
     */
    final Profile getCurrentProfile() {
        return getProfiles()[profileIndex];
    }

    private int getMoveIndex() {
        return moveIndex;
    }

    private void setMoveIndex(int value) {
        moveIndex = value;
    }

    final int getProfileIndex() {
        return profileIndex;
    }

    /**
     * Values outside 0 to length - 1 are ignored; a valid choice also ends any move in progress.
     */
    void selectProfile(int value) {
        if (0 <= value && value <= getProfiles().length - 1) {
            profileIndex = value;
            setMoveIndex(-1);
        }
    }

    /**
     * Moves dictionary id position one swap within the current profile; targetIndex is an offset
     * subtracted from its slot, not a destination. With ids A, B, C, D, position C and targetIndex
     * 1, C swaps with B to give A, C, B, D. An unknown id changes and saves nothing.
     */
    void moveProfileTo(long position, int targetIndex) {
        Profile profile = getCurrentProfile();
        int fromIndex = -1;
        for (int index = 0; index < profile.dictionaryIds.length; ++index) {
            if (profile.dictionaryIds[index] == position) {
                fromIndex = index;
                break;
            }
        }
        if (fromIndex != -1) {
            setMoveIndex(fromIndex);
            swapProfileEntry(targetIndex);
            saveCurrentProfile();
            saveProfiles();
        }
    }

    /**
     * Swaps the id and the enabled flag at moveIndex with those at moveIndex - index1, then
     * follows the moved entry; a target outside the array leaves the profile unchanged.
     */
    private void swapProfileEntry(int index1) {
        Profile profile = getCurrentProfile();
        int index0 = moveIndex - index1;
        if (0 <= index0 && index0 < profile.dictionaryIds.length) {
            long tmpId = profile.dictionaryIds[moveIndex - index1];
            profile.dictionaryIds[moveIndex - index1] = profile.dictionaryIds[moveIndex];
            profile.dictionaryIds[moveIndex] = tmpId;
            boolean tmpFlag = profile.enabledFlags[moveIndex - index1];
            profile.enabledFlags[moveIndex - index1] = profile.enabledFlags[moveIndex];
            profile.enabledFlags[moveIndex] = tmpFlag;
            moveIndex -= index1;
        }
    }

    /**
     * Never disables: a dictionary already in the current profile is enabled, and any other one is
     * appended enabled.
     */
    void toggleDictionary(long id) {
        if (getCurrentProfile().containsDictionary(id)) {
            getCurrentProfile().setDictionaryEnabled(id, true);
        } else {
            getCurrentProfile().addDictionary(id, true);
        }
    }

    /**
     * With everyProfile true the id is removed from every profile; with false only from the current one.
     */
    void removeFromProfiles(long id, boolean everyProfile) {
        if (everyProfile) {
            Profile[] profiles = getProfiles();
            for (Profile profile : profiles) {
                profile.removeDictionary(id);
            }
        } else {
            Profile profile = getCurrentProfile();
            profile.removeDictionary(id);
        }
    }

    /**
     * The new profile gets a random id and empty lists, is appended last, and becomes current. It
     * reads the profiles field directly, so the profiles must already be loaded.
     */
    void addProfile(String name) {
        Profile p = new Profile(nextTaskId(), name, new long[0], new boolean[0]);
        Profile[] oldProfiles = profiles;
        Profile[] newProfiles = new Profile[oldProfiles.length + 1];
        System.arraycopy(oldProfiles, 0, newProfiles, 0, oldProfiles.length);
        newProfiles[newProfiles.length - 1] = p;
        profiles = newProfiles;
        reindexProfiles();
        selectProfile(Profile.indexOfProfileId(getProfiles(), p.profileId));
    }

    /**
     * An unknown id removes nothing. The local profileIndex shadows the field, which changes only
     * through selectProfile at the end.
     */
    void removeProfile(long profileId) {
        int index = Profile.indexOfProfileId(getProfiles(), profileId);
        if (index == -1) {
            return;
        }

        Profile[] profiles = getProfiles();
        int profileIndex = -1;
        for (int i = 0; i < profiles.length; ++i) {
            if (profiles[i].profileId == profileId) {
                profileIndex = i;
                break;
            }
        }

        Profile[] newProfiles = new Profile[profiles.length - 1];
        System.arraycopy(profiles, 0, newProfiles, 0, profileIndex);
        System.arraycopy(profiles, profileIndex + 1, newProfiles, profileIndex, profiles.length - profileIndex - 1);
        this.profiles = newProfiles;

        reindexProfiles();
        // Selects the profile before the removed one, or the first: removing position 2 of 4
        // selects 1, and removing position 0 selects 0. Removing the last profile makes
        // getProfiles create Default, which is then selected.
        selectProfile(Math.max(0, Math.min(profileIndex - 1, getProfiles().length - 1)));
    }

    /**
     * Each profile's createdOn becomes its array position, counting up from 0, after every add and
     * remove.
     */
    private void reindexProfiles() {
        for (int i = 0; i < profiles.length; ++i) {
            profiles[i].createdOn = i;
        }
    }

    /**
     * Returns the cached array once loaded; an empty array gets a Default profile added and then
     * returns it. The first call parses ProfilesData, with profileCount entries named profile-0
     * upward, and sorts them with TimestampComparator. It then restores the current profile from
     * ProfileId, falling back to indexOfMostEnabled when the id is absent or unknown. A
     * non-numeric profileCount or ProfileId throws NumberFormatException.
     */
    public final Profile[] getProfiles() {
        if (profiles != null) {
            if (profiles.length == 0) {
                addProfile("Default");
                return getProfiles();
            } else {
                return profiles;
            }
        }

        PropertyList root = loadProfileProps();
        PropertyList data = root.getProperties("ProfilesData");
        if (data != null) {
            Profile[] loadedProfiles = new Profile[Integer.parseInt(data.lookupString("profileCount", "0"))];
            for (int i = 0; i < loadedProfiles.length; ++i) {
                loadedProfiles[i] = new Profile();
                loadedProfiles[i].loadFrom(data.getProperties("profile-" + i));
            }
            Arrays.sort(loadedProfiles, new TimestampComparator(this));
            this.profiles = loadedProfiles;
        } else {
            this.profiles = new Profile[0];
        }

        // Called again so that an empty result gets its Default profile before the index is
        // restored.
        Profile[] resolvedProfiles = getProfiles();
        String value = root.getString("ProfileId", null);
        if (value != null) {
            long profileId = Long.parseLong(value);
            int index = Profile.indexOfProfileId(resolvedProfiles, profileId);
            profileIndex = (index != -1) ? index : Profile.indexOfMostEnabled(resolvedProfiles);
        } else {
            profileIndex = Profile.indexOfMostEnabled(resolvedProfiles);
        }
        return resolvedProfiles;
    }

    /**
     * Hands the names and ids of the profile's enabled dictionaries to the listener, on the lookup
     * thread.
     */
    public void postResults(ResultListener listener) {
        postAsync(new com.cyrezo.fora.dictionary2.ResultsNotifyTask(this, listener));
    }

    /**
     * Runs on the calling thread and hands over matching arrays: names[i] and ids[i] belong to the
     * same enabled dictionary of the current profile.
     */
    public static void notifyResults(LookupServer manager, ResultListener listener) {
        Dictionary[] dictionaries = manager.getProfileDictionaries();
        String[] names = new String[dictionaries.length];
        long[] ids = new long[dictionaries.length];
        for (int i = 0; i < dictionaries.length; i++) {
            names[i] = dictionaries[i].getName2();
            ids[i] = dictionaries[i].getId();
        }
        listener.onResults(names, ids);
    }

    /**
     * Hands a word picked at random from the dictionary to the listener; null when the dictionary
     * is not loaded.
     */
    public void fetchRandom(MessageListener listener, long id) {
        postAsync(new com.cyrezo.fora.dictionary2.MessageNotifyTask(this, listener, id));
    }

    /**
     * Loads every dictionary from disk to find this one, so each call costs a full scan.
     */
    public String getRandomWord(long id) {
        Dictionary dict = Dictionary.findById(loadDictionaries(), id);
        return dict != null ? dict.getRandomWord() : null;
    }

    /**
     * The current profile's enabled ids, in profile order, that still load from disk; ids with no
     * dictionary are dropped.
     */
    final Dictionary[] getProfileDictionaries() {
        ArrayList list = new ArrayList();
        Dictionary[] dictionaries = loadDictionaries();
        for (long id : getCurrentProfile().getEnabledDictionaryIds()) {
            Dictionary dict = Dictionary.findById(dictionaries, id);
            if (dict != null) {
                list.add(dict);
            }
        }

        return (Dictionary[]) list.toArray(new Dictionary[0]);
    }

    /**
     * The entries of the storage folder that the FileUtils filter accepts.
     */
    private File[] listDictionaryFiles() {
        File folder = new File(getApplication().getStoragePath());
        return folder.listFiles(FileUtils.createFilter(null, null, false, true));
    }

    /**
     * Reloads every dictionary from disk on each call, dropping any folder that fails to load
     * without notice. It then rebuilds idToName under dictLock so that getFile always sees a whole
     * map.
     */
    public final Dictionary[] loadDictionaries() {
        ArrayList dicts = new ArrayList();
        for (File file : listDictionaryFiles()) {
            try {
                dicts.add(Dictionary.load(file.getAbsolutePath()));
            } catch (Exception ex) {
            }
        }

        synchronized (dictLock) {
            idToName.clear();
            for (Dictionary dict : (ArrayList<Dictionary>) dicts) {
                idToName.put(dict.getId(), dict.getDirectory());
            }
        }

        return (Dictionary[]) dicts.toArray(new Dictionary[0]);
    }

    /**
     * The folder of a dictionary by its id, as of the last loadDictionaries (null if unknown).
     * ExportDictionaryChooser reads it on the UI thread, so it takes dictLock.
     */
    public File getFile(long id) {
        synchronized (dictLock) {
            return idToName.get(id);
        }
    }

    /**
     * Runs the CollectWordsTask on hunspellWorker and returns at once; the result goes to cb.
     */
    public static void postCleanup(String query, StringArrayCallback cb) {
        hunspellWorker.submit(new CollectWordsTask(query, cb));
    }

    /**
     * Blocks the caller until the AsyncLookupTask finishes under ExecThread.executeSync, and
     * returns its result as a string array.
     */
    public static String[] runHunspellLookup(String query, String profile) {
        return (String[]) ExecThread.executeSync(new AsyncLookupTask(query, profile));
    }

    /**
     * The rescan is serialized with the other hunspell jobs, not with the lookup queue.
     */
    public void postRefresh() {
        hunspellWorker.submit(new DictionaryRescan(this));
    }

    public void postFileTask(File file, Runnable task) {
        hunspellWorker.submit(new DeleteFileTask(this, file, task));
    }

    /**
     * Gathers the files accepted by DictionaryFileFilter2 from every storage entry that holds
     * hs.props, then sorts them all with ParentNameComparator.
     */
    final File[] listProfileFiles() {
        ArrayList list = new ArrayList();
        for (File file : listDictionaryFiles()) {
            if (isDictionaryFolder(file)) {
                File[] files = file.listFiles(new DictionaryFileFilter2(this));
                if (files != null && files.length != 0) {
                    Collections.addAll(list, files);
                }
            }
        }
        Collections.sort(list, new ParentNameComparator(this));

        return (File[]) list.toArray(new File[0]);
    }

    /**
     * Sorts in place with a DistanceComparator built from the prefix.
     */
    static void sortByPrefix(ArrayList items, String prefix) {
        Collections.sort(items, new DistanceComparator(prefix));
    }

    /**
     * The first two characters of the file name, put through Codecs.toLower; "enUS.dic" gives the
     * substring "en", and a name shorter than two characters throws
     * StringIndexOutOfBoundsException.
     */
    static String prefixOf(String filename) {
        File f = new File(filename);
        String s = f.getName().substring(0, 2);
        return Codecs.toLower(s);
    }

    public static boolean isDictionaryPath(String path) {
        return isDictionaryFolder(new File(path));
    }

    /**
     * A folder counts only when it holds a regular file named hs.props.
     */
    public static boolean isDictionaryFolder(File folder) {
        return new File(folder, "hs.props").isFile();
    }

    /**
     * A settings-backed server always re-reads the profiles file and the Profiles preference and
     * refreshes the shared cache; a keyed server reuses cached texts and reads only what the cache
     * lacks. The preference copy can win only when its PathHash matches this storage path. Then
     * the newer SaveTime wins, the file winning ties and a missing time counting as 0: file 1000
     * and setting 2000 select the setting.
     */
    private PropertyList loadProfileProps() {
        PropertyList fileProps;
        PropertyList settingProps;

        synchronized (profileLock) {
            if (isSettingsBacked()) {
                String fileText = getProfilesFile().isFile() ? FileUtils.readText(getProfilesFile()) : null;
                profileCache.put("FileContents", fileText);
                fileProps = PropertyList.fromXml(fileText);

                String settingText = getApplication().platform.getPreference("Profiles", null);
                profileCache.put("SettingContents", settingText);
                settingProps = PropertyList.fromXml(settingText);
            } else {
                String fileText = (String) profileCache.get("FileContents");
                if (fileText == null) {
                    if (getProfilesFile().isFile()) {
                        fileText = FileUtils.readText(getProfilesFile());
                    }
                }
                fileProps = PropertyList.fromXml(fileText);

                String settingText = (String) profileCache.get("SettingContents");
                if (settingText == null) {
                    settingText = getApplication().platform.getPreference("Profiles", null);
                }
                settingProps = PropertyList.fromXml(settingText);
            }
        }
        // The settings copy only counts when it was saved for this storage path
        String pathHash = Codecs.md5Hex(getApplication().getStoragePath());
        if (pathHash.equals(settingProps.getString("PathHash", ""))) {
            long fileTime = Long.parseLong(fileProps.getString("SaveTime", "0"));
            long settingTime = Long.parseLong(settingProps.getString("SaveTime", "0"));
            return (fileTime >= settingTime) ? fileProps : settingProps;
        } else {
            return fileProps;
        }
    }

    /**
     * Builds the full property tree every time but writes it only when settings-backed, so a keyed
     * server's changes stay in memory. The same text goes to the file, the preference and both
     * cache entries, so the two copies carry equal SaveTime and the file wins the next load.
     */
    public final void saveProfiles() {
        Profile[] fadeValue = getProfiles();

        PropertyList profilesProps = new PropertyList();
        profilesProps.putString("profileCount", String.valueOf(fadeValue.length));
        for (int i = 0; i < fadeValue.length; ++i) {
            PropertyList profileProps = new PropertyList();
            fadeValue[i].saveTo(profileProps);
            profilesProps.putProperties("profile-" + i, profileProps);
        }

        PropertyList props = new PropertyList();
        props.putProperties("ProfilesData", profilesProps);
        props.putString("ProfileId", String.valueOf(getCurrentProfile().profileId));
        props.putString("PathHash", Codecs.md5Hex(getApplication().getStoragePath()));
        props.putString("SaveTime", String.valueOf(System.currentTimeMillis()));

        synchronized (profileLock) {
            if (isSettingsBacked()) {
                String fileText = props.toXml();
                FileUtils.writeText(fileText, getProfilesFile());
                profileCache.put("FileContents", fileText);

                getApplication().platform.setPreference("Profiles", fileText);
                profileCache.put("SettingContents", fileText);
            }
        }
    }

    private File getProfilesFile() {
        return new File(getApplication().getStoragePath(), "Profiles.props");
    }

    final boolean isSettingsBacked() {
        return profileKey == null;
    }

    /**
     * A random 64-bit value, also used for new profile ids; nothing checks it against ids already
     * in use.
     */
    private long nextTaskId() {
        return random.nextLong();
    }

    /**
     * Cancels every queued task with this id; tasks still stay in the vector until taskCompleted
     * removes them.
     */
    public void cancelTask(long id) {
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); ++i) {
                DictionaryTask task = (DictionaryTask) tasks.elementAt(i);
                if (task.getTaskId() == id) {
                    task.cancel();
                }
            }
        }
    }

    final boolean isEnabled() {
        synchronized (stateLock) {
            return enabled;
        }
    }

    /**
     * Type 4 with no notifier; cancelTasks never cancels this type, but cancelTask and
     * cancelAllAndPost do.
     */
    public void postAsync(Runnable task) {
        addTask(new DictionaryTask(nextTaskId(), 4, task, null));
    }

    /**
     * Appends under the vector's monitor and wakes every thread waiting on it; notifyAll is legal
     * here because the lock is held.
     */
    private void addTask(DictionaryTask task) {
        synchronized (tasks) {
            tasks.add(task);
            try {
                tasks.notifyAll();
            } catch (Exception ex) {
                CommonUtils.logException(ex);
            }
        }
    }

    /**
     * Returns the first task whose type is not 5; if every task is type 5, the first task; null
     * when the queue is empty. Nothing is removed here.
     */
    final DictionaryTask getCurrentTask() {
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); ++i) {
                DictionaryTask task = (DictionaryTask) tasks.elementAt(i);
                if (task.getType() != 5) {
                    return task;
                }
            }
            if (tasks.size() != 0) {
                return (DictionaryTask) tasks.get(0);
            }
            return null;
        }
    }

    final void taskCompleted(DictionaryTask task) {
        synchronized (tasks) {
            tasks.remove(task);
        }
    }

    /**
     * An id no longer in the queue counts as not aborted, so a search only stops while its task is
     * still queued and cancelled.
     */
    boolean isTaskAborted(long id) {
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); ++i) {
                DictionaryTask task = (DictionaryTask) tasks.elementAt(i);
                if (task.getTaskId() == id) {
                    return task.isAborted();
                }
            }
            return false;
        }
    }

    /**
     * Type 2 tasks are always cancelled, type 3 only when the flag is set; types 1 and 4 are never
     * touched.
     */
    public void cancelTasks(boolean useTimer) {
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); ++i) {
                DictionaryTask task = (DictionaryTask) tasks.elementAt(i);
                if ((task.getType() == 2)
                        || ((useTimer) && (task.getType() == 3))) {
                    task.cancel();
                }
            }
        }
    }

    /**
     * Type 3 also covers the search tasks queued by postSearch, so this is true while a search is
     * pending.
     */
    public boolean hasImportTasks() {
        boolean has_import_tasks = false;
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); ++i) {
                if (((DictionaryTask) tasks.elementAt(i)).getType() == 3) {
                    has_import_tasks = true;
                    break;
                }
            }
            return has_import_tasks;
        }
    }

    public MainController getApplication() {
        return application;
    }

    /**
     * Reads the string through the MainController singleton, so that instance must exist before
     * this is called.
     */
    public static String localize(String res_id) {
        return MainController.getInstance().getString(res_id);
    }

    /**
     * The callers here pass -1 for ids; the rest go to formatString unchanged.
     */
    public static String localizeFormat(String res_id, int ids, Object... args) {
        return MainController.getInstance().formatString(res_id, ids, args);
    }

    /**
     * False for a path ending in .aaf or one that FormatRegistry reports as hunspell; true
     * otherwise.
     */
    public static boolean isPlainDictionary(File root) {
        String[] extensions = new String[]{".aaf"};
        return !(FileUtils.endsWithAny((Object) root, extensions) || FormatRegistry.isHunspell(root));
    }

    /**
     * Defaults are a localized no_name title, an empty description, English as source and target,
     * and the Codecs charset.
     */
    public static PropertyList createDefaultProps() {
        PropertyList props = new PropertyList();
        props.storeString("Name", localize("no_name"));
        props.storeString("Description", "");
        props.storeString("SourceLanguage", "en");
        props.storeString("TargetLanguage", "en");
        props.storeString("Encoding", Codecs.CHARSET_NAME);
        return props;
    }

    /**
     * Two servers are equal when they were created in the same millisecond, whatever their keys.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LookupServer other = (LookupServer) obj;
        return createdAt == other.createdAt;
    }

    @Override
    public int hashCode() {
        // Folds the two halves of the 64-bit time into an int, as Long.hashCode does, so it agrees
        // with equals.
        return (int) (createdAt ^ (createdAt >>> 32));
    }

}
