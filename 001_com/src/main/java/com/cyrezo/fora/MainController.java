/*
 * Drives a dictionary application whose interface is an HTML page hosted by the platform. The
 * constructor prepares storage, cache, native libraries, bundled resources, preferences and
 * localizations, and updatePage assembles the page; scripts for it wait in pendingScripts until
 * markPageReady. Page commands return through isBlockedUrl, handleUrl and runAction, which reach
 * the search, history, profile, import, settings and viewer methods. Lookups go to lookupServer,
 * and dialogs run as tasks posted through runOnUi and runLater. Imports run on worker threads
 * guarded by syncFlag, asking the UI for options through syncIds and syncMap under syncLock.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.OperatingSystem;
import com.cyrezo.fora.archive.Archives;
import com.cyrezo.fora.disklist.DiskList;
import com.cyrezo.fora.disklist.Entry;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.charset.Charsets;
import com.cyrezo.fora.archive2.IndexedZipArchive;
import com.cyrezo.fora.files.CountingReader;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.util.language.Language;
import com.cyrezo.fora.text.TextUtils;
import com.cyrezo.fora.util.ArrayUtils2;
import com.cyrezo.fora.util.WaitableFlag;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.util.ExecThread;
import com.cyrezo.fora.core.util.ForaThread;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.SyncFlag;
import com.cyrezo.fora.util.SyncLongCounter;
import com.cyrezo.fora.util.SyncTask;
import com.cyrezo.fora.core.FileCallback;
import com.cyrezo.fora.core.FileResolver;
import com.cyrezo.fora.core.ChecksumVerifier;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dict.Importer;
import com.cyrezo.fora.dictionary.DictionarySet;
import com.cyrezo.fora.dictionary.HistoryEntry;
import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.dictionary.ContentEntry;
import com.cyrezo.fora.format.FormatRegistry;
import com.cyrezo.fora.format.XmlFormat;
import com.cyrezo.fora.format.ZimFormat;
import com.cyrezo.fora.model.DictionaryConfig;
import com.cyrezo.fora.model.DisplayConfig;
import com.cyrezo.fora.model.IndexConfig;
import com.cyrezo.fora.format2.FormatHelper;
import com.cyrezo.fora.web.ColorUtils;
import com.cyrezo.fora.html.XmlUtils;
import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.html.SearchTerms;
import com.cyrezo.fora.format.FormatRenderer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.regex.Pattern;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * The single controller the host attaches to; the constructor publishes it in instance, which
 * static members such as showPendingMessage and getInstance reach. Among the shown methods, only
 * the random source (random), the busy check (busyLock) and the import handshake (syncLock) take
 * locks.
 */
public class MainController implements SyncTask, Importer {

    /**
     * Read by readResources in this order into pageHtml; only pageHtml[0] goes into the document
     * updatePage builds, as its body.
     */
    private static final String[] pageFileNames = new String[]{
            "home.base.html",
            "home.busy.html",
            "home.fullscreen.html",
            "home.progress.html",
            "home.list.html",
            "home.popup.html"
    };

    /**
     * Element ids, one per entry of pageFileNames; updateFullScreenVisibility shows or hides the
     * element named by pageIds[2].
     */
    static final String[] pageIds = new String[]{
            "HOME",
            "BUSY",
            "FULLSCREEN",
            "PROGRESS",
            "LIST",
            "POPUP"
    };

    /**
     * Read in this order into scriptSources, which updatePage hands to the page builder as one
     * array, so the order here is the order the builder receives.
     */
    private static final String[] scriptFileNames = new String[]{
            "resources.js",

            "punycode.js",
            "charfunk.js",
            "ascii-folder.js",
            "base64.js",

            "scripts-base.js",
            "scripts.js",
            "scripts-dialogs.js"
    };

    /**
     * Read into styleSheets in this order; updatePage passes styleSheets[5] once more, on its own,
     * only in night mode.
     */
    private static final String[] styleFileNames = new String[]{
            "styles.base.css",
            "styles.layout.css",
            "styles.common.css",
            "styles.classic.css",
            "styles.modern.css",
            "styles.night.css"
    };

    /**
     * Filled once by the constructor through readResources; an entry stays null when its resource
     * could not be read.
     */
    String[] pageHtml;
    private String[] scriptSources;
    String[] styleSheets;

    /**
     * Copied from the bundled resources into localizationDirectory on every start, replacing
     * earlier copies; loadLanguages then reads every XML file in that folder, these and any others
     * placed there.
     */
    public static final String[] localizationFileNames = new String[]{
            "strings_de.xml",
            "strings_en.xml",
            "strings_tr.xml"
    };

    /**
     * Copied into webViewFolder by the constructor so the page can load them as files; updatePage
     * later rewrites the SVG ones listed in svgFileNames in place.
     */
    public static final String[] imageFileNames = new String[]{
            "busy.png",
            "fm_file.svg",
            "fm_folder.svg",
            "fm_updir.svg",
            "ui_collapsed_foldable.svg",
            "ui_expanded_foldable.svg",
            "ui_toggle_foldable.svg"
    };

    /**
     * The images whose fill colors updatePage replaces with the list text color on each rebuild.
     */
    public static final String[] svgFileNames = new String[]{
            "fm_file.svg",
            "fm_folder.svg",
            "fm_updir.svg",
            "ui_collapsed_foldable.svg",
            "ui_expanded_foldable.svg",
            "ui_toggle_foldable.svg"
    };

    /**
     * Folder from CommonUtils.getFile that holds the page's images; chooserItemHtml passes it to
     * imageHtml as the base folder.
     */
    public File webViewFolder;

    /**
     * Set once in the static block and used by the import, extract and archive paths.
     */
    public static final FileFilter archiveFileFilter;
    public static final FileFilter dictionaryFileFilter;
    public static final FileFilter archiveDirectoryFilter;

    /**
     * At most one of each is open; the close methods clear these fields before calling the
     * chooser's callback.
     */
    SelectionChooser multipleChooser = null;
    FileChooser fileChooser = null;

    long startTime = System.currentTimeMillis();

    private File lastDirectory = null;

    /**
     * Set near the end of the constructor, after the page assets are read; static helpers such as
     * showPendingMessage and getInstance go through it.
     */
    public static MainController instance = null;

    public ActivityHost platform;
    /**
     * Static so that static helpers such as toUrl, getDisplayPath and isEmbeddedPlatform can reach
     * the host; set from the platform at construction.
     */
    public static ItemInfo platformInfo = null;
    public static DialogController stringCallback = null;
    public static DictionaryStore dictionaryStore = null;

    public String currentLanguageOverride = null;

    /**
     * showPendingMessage keeps at most one message, the latest, until ready is true.
     */
    static boolean ready = false;
    static String pendingMessage = null;

    /**
     * Replaced by loadPreferences during construction; this empty default only covers the time
     * before.
     */
    UserPreferences preferences = new UserPreferences(new PropertyList());

    /**
     * Shared generator; nextRandomInt and nextRandomLong lock on it so callers on several threads
     * can draw from it.
     */
    final Random random = CommonUtils.getRandom();

    /**
     * Charset names, filled lazily by the first requestImportOptions and then kept for the whole
     * process.
     */
    static String[] charsetNames = null;

    /**
     * Lock for the reads of pendingTasks and pendingCallback in isBusy and updateBusyIndicator.
     */
    final Object busyLock = new Object();

    ArrayList pendingTasks = new ArrayList(0);

    /**
     * A stop action for the running task: isBusy counts it, the more menu offers menuStop while it
     * is set, and runPendingCallback runs it without clearing it.
     */
    Runnable pendingCallback = null;
    long pendingTime = -1;

    long sessionStart = System.currentTimeMillis();

    /**
     * Set in the constructor from the stored preference; setStorageDirectory only stores the
     * preference and does not touch this field.
     */
    static File storageDirectory;

    /**
     * Two names per system, index 0 and 1 in each; the constructor copies both names for the
     * running system.
     */
    public static final String[] nativeLibraryNamesWindows;
    public static final String[] nativeLibraryNamesMac;
    public static final String[] nativeLibraryNamesLinux;

    /**
     * Lookups, imports and profile work are posted to lookupServer; updatePage cancels the tasks
     * of both servers on every rebuild.
     */
    LookupServer lookupServer;
    LookupServer secondaryLookup = null;

    /**
     * Contents of resources.zip by entry name, used by loadResource only while the constructor
     * runs; it is set to null once the page assets are read, so later loads go to the platform.
     */
    private HashMap resourceCache;

    /**
     * Set only by loadLicense from the stored code; isFullVersion and getEditionTitle read it for
     * edition 3.
     */
    private boolean licensed = false;

    /**
     * The last input text; getSearchText turns null into an empty string.
     */
    String searchInput = null;

    boolean listVisible = false;

    /**
     * lastQuery is the text of the last lookup; requestSuggestions skips input equal to it after
     * normalization unless the call is a background one.
     */
    String currentQuery = null;
    String lastQuery = null;

    boolean suppressUpdates = false;

    /**
     * Id of the newest lookup, a fresh random long each time; -1 before the first.
     */
    long searchId = -1;
    String currentSearchText = null;
    /**
     * Results of the newest lookup, replaced by lookup with an empty list; foldStemResults,
     * showOverview and scrollToResult read it.
     */
    ArrayList searchResults = new ArrayList();

    /**
     * Visited lookups; browseHistoryIndex points at the current one, or -1 when the list is empty,
     * and trimHistory keeps at most 256 entries.
     */
    ArrayList browseHistory = new ArrayList();
    int browseHistoryIndex = -1;

    /**
     * The published profile: ids, names and the per-dictionary flags and counts are parallel
     * arrays indexed alike.
     */
    DictionarySet dictionarySet = new DictionarySet();

    /**
     * Set by toggleImages and toggleNightMode.
     */
    boolean needsRefresh = false;

    /**
     * The items last passed to showList, capped at 10000, so setFullScreen can show them again
     * when the list moves.
     */
    String[] listItems = null;
    int listIndex = -1;
    /**
     * -1 means none; resetSearchId sets it back to -1.
     */
    long pendingScroll = -1;

    /**
     * Full and exact-only match lists; toggleExactMatches flips showExactOnly and shows the other
     * list, and the more menu offers the toggle only while exactMatches is set.
     */
    boolean showExactOnly = false;
    String[] exactMatches = null;
    String[] exactOnlyMatches = null;

    /**
     * Words to highlight, sent to the page by linkify; clearHighlighting drops them and
     * highlightActive together.
     */
    String[] highlightedItems = null;
    boolean highlightActive = false;

    /**
     * Config subfolder Localization, created by the constructor when absent.
     */
    File localizationDirectory;

    /**
     * Localizations that loaded with a name and a code, sorted by LanguageNameComparator;
     * languageNames and getLanguageCodes index it alike.
     */
    LanguageEntry[] languages = new LanguageEntry[0];

    static Language[] languageTags = Language.getAll();
    static String[] languageCodes = Language.toNames(MainController.languageTags);

    /**
     * strings is the language in use; defaultStrings is set once, from English, and backs every
     * key strings lacks.
     */
    private PropertyList strings = null;
    private PropertyList defaultStrings = null;

    /**
     * Random element ids made per instance: idA goes to the page builder, and idD names the
     * dictionary list element that updateDictionaryList replaces.
     */
    final String idA = CommonUtils.randomLetters();
    final String idB = CommonUtils.randomLetters();
    final String idC = CommonUtils.randomLetters();
    final String idD = CommonUtils.randomLetters();

    private final int batchSize = 500;
    private final int maxListSize = 1000;

    long lastActionTime = System.currentTimeMillis();
    long lastCheckTime = -1;

    boolean modalOpen = false;

    /**
     * Listener of the dialog now shown from the head of each queue below; showModalMessage and its
     * siblings set them.
     */
    Action modalMessageItem = null;
    BooleanListener modalConfirmItem = null;
    ChoiceListener2 modalChoiceItem = null;
    TextListener modalPromptItem = null;

    /**
     * Queued dialog requests; the show methods read the head of each list without removing it.
     */
    ArrayList modalMessages = new ArrayList();
    ArrayList modalConfirms = new ArrayList();
    ArrayList modalChoices = new ArrayList();
    ArrayList modalPrompts = new ArrayList();

    /**
     * Boxes on the page, used as a stack: getOrCreateBox reuses only the top one, and
     * clearPendingBoxes closes from the top down.
     */
    ArrayList pendingBoxes = new ArrayList(8);

    /**
     * lastSearch keeps the input text when switchProfile starts; updatePage refreshes lastQuery2
     * from the input only once something has set it.
     */
    String lastSearch = null;
    String lastQuery2 = null;

    /**
     * Time of the last real rebuild; updatePage throttles on it.
     */
    private long lastRenderTime = 0;

    /**
     * False from the start of each rebuild until markPageReady; while false, runScript only queues
     * into pendingScripts.
     */
    boolean pageReady = false;
    private final ArrayList pendingScripts = new ArrayList(16);

    private boolean fullScreen = false;

    /**
     * When set, updateDictionaryList shows move buttons in place of the dictionary menus; every
     * rebuild clears it.
     */
    boolean editingDictionaries = false;

    boolean restored = false;

    boolean loading = false;

    /**
     * When set, addBookmark stores this text in place of the input; clearHistory drops it.
     */
    String pendingSearchOverride = null;

    HashMap historyMap = new HashMap(8);

    /**
     * Paging state of the bookmarks or history list: bookmarkMode picks the file, historyOffset
     * counts entries in steps of 25, and historyTotal of -1 makes loadHistoryPage count the
     * entries first.
     */
    private boolean bookmarkMode;
    int historyOffset;
    int historyTotal;

    /**
     * Localized labels, all refreshed by applyLanguage on each language change.
     */
    public static String noResults = null;
    public static String noDictionaries = null;
    public static String resourceNotFound = null;

    public static String startText;
    public static String stopText;
    public static String stoppingText;

    public static String notFoundText;
    public static String selectOneOrNone;

    public static String operationSuccessTitle;
    public static String operationFailureTitle;

    public static String menuStop;
    public static String menuNextOccurrence;
    public static String menuExactMatches;
    public static String menuAllMatches;
    public static String menuClearHighlight;
    public static String menuEnterFullscreen;
    public static String menuExitFullscreen;
    public static String menuFullTextSearch;
    public static String menuFuzzySearch;
    public static String menuFoldStemResults;
    public static String menuPrevious;
    public static String menuNext;
    public static String menuHistory;
    public static String menuClearHistory;
    public static String menuAllHistory;
    public static String menuAddBookmark;
    public static String menuExport;
    public static String menuBookmarks;
    public static String menuOverview;
    public static String menuFindOnPage;
    public static String menuShowImages;
    public static String menuHideImages;
    public static String menuDayMode;
    public static String menuNightMode;
    public static String menuSettings;
    public static String menuCustomize;
    public static String menuHelp;
    public static String menuPrivacy;
    public static String menuAbout;

    public static String optionImportDictionary;
    public static String optionImportFromUrl;
    public static String optionExportDictionary;
    public static String optionAddToProfile;
    public static String optionRemoveFromProfile;
    public static String optionDeletePermanently;
    public static String optionNewProfile;
    public static String optionDeleteProfile;
    public static String optionSwitchProfile;
    public static String optionRenameProfile;
    public static String optionUpgradeAll;
    public static String optionStatistics;
    public static String optionRefreshDictionaries;
    public static String optionSort;
    public static String optionMemoryUsage;
    public static String optionChangeStorage;
    public static String optionCopyFile;
    public static String optionMoveFile;
    public static String optionDeleteFile;
    public static String optionRenameFile;
    public static String optionArchiveFile;
    public static String optionExtractFile;
    public static String optionViewLog;
    public static String ACTION_SEND;
    public static String ACTION_SHARE;
    public static String ACTION_NEXT_MATCH;
    public static String ACTION_SEARCH_WEB;
    public static String ACTION_TOGGLE_FOLDING;
    public static String ACTION_OPTIONS;
    public static String ACTION_DICTIONARY_MENU;
    public static String ACTION_LICENSE;
    public static String MENU_OPEN;
    public static String MENU_IMPORT;
    public static String MENU_EXPORT;
    public static String MENU_REMOVE;
    public static String MENU_ADD;
    public static String ADD_TITLE;

    public static String SEND_TITLE;
    public static String RECEIVE_TITLE;

    public static String createArchiveTitle;
    public static String extractArchiveTitle;
    public static String exportDictionaryTitle;

    public static String closeTitle;
    public static String deleteTitle;
    public static String deleteAllTitle;
    public static String searchTitle;
    public static String jumpTitle;
    public static String jumpPromptTitle;

    public static String okText;
    public static String cancelText;
    public static String continueText;

    /**
     * Languages with a help page; showHelpPage sorts the array before each binary search and falls
     * back to English for others.
     */
    private static String[] helpLanguages = new String[]{
            "de",
            "en",
            "tr"
    };

    /**
     * Only English has a privacy text.
     */
    private static String[] privacyLanguages = new String[]{
            "en"
    };

    /**
     * True while an import runs: addFiles sets it, clearImportState clears it, and prepareImports
     * clears it when the user cancels a file's options.
     */
    final SyncFlag syncFlag = new SyncFlag(false);
    /**
     * Reset to 0 each time an import starts.
     */
    final SyncCounter syncCounter = new SyncCounter(0);
    final SyncLongCounter syncLongCounter = new SyncLongCounter(-1L);
    /**
     * Start time of the running upgrade; -1 means none, and startUpgrade refuses to begin another
     * while it is set.
     */
    long lastSyncTime = -1;

    ArrayList syncItems = new ArrayList();
    ArrayList syncQueue = new ArrayList();
    boolean syncActive = false;
    Runnable syncRunnable = null;

    /**
     * Update tasks over this controller; syncRunnableA is what sortProfile and the last
     * addToProfile post receive to run when done.
     */
    final Runnable syncRunnableA = new UpdateTask(this);
    final Runnable syncRunnableB = new UpdateTask(this);

    long syncStartA = -1;
    long syncStartB = -1;

    /**
     * Guards syncIds and syncMap, which carry answers from the UI thread to a worker waiting in
     * requestImportOptions.
     */
    private final Object syncLock = new Object();

    private final ArrayList syncIds = new ArrayList(4);
    private final HashMap syncMap = new HashMap(4);

    /**
     * closeProperties clears it along with the properties box.
     */
    Runnable syncPending = null;
    /**
     * Number of result-list dialogs open: ResultsListTask counts up, ResultsListListener down.
     */
    int syncCountValue = 0;
    /**
     * Index of the result scrollToResult last went to; -1 at start.
     */
    int syncIndexValue = -1;

    /**
     * Compiled in the static block; handleUrl opens a link matching wikiUrlPattern itself.
     */
    public static final Pattern wikiUrlPattern;
    public static final Pattern wikiOldIdUrlPattern;
    public static final Pattern wikiTitleUrlPattern;

    /**
     * Placeholder action; its label is localized by initCustomizations, and runAction answers it
     * with a warning.
     */
    static final ButtonAction noneAction = new ButtonAction("None", "none");

    /**
     * Rebuilt with localized labels by initCustomizations on every language change; runAction
     * tells them apart with equals.
     */
    static ButtonAction actionSearch = null;
    static ButtonAction actionPasteAndSearch = null;
    static ButtonAction actionTypeAndSearch = null;
    static ButtonAction actionClearInput = null;
    static ButtonAction actionSuggest = null;
    static ButtonAction actionPasteAndSuggest = null;
    static ButtonAction actionSpellCheckAndSuggest = null;
    static ButtonAction actionFullTextSearch = null;
    static ButtonAction actionUnorderedFullTextSearch = null;
    static ButtonAction actionClearHighlighting = null;
    static ButtonAction actionFuzzySearch = null;
    static ButtonAction actionHistory = null;
    static ButtonAction actionClearHistory = null;
    static ButtonAction actionAllHistory = null;
    static ButtonAction actionFoldStemResults = null;
    static ButtonAction actionBack = null;
    static ButtonAction actionForward = null;
    static ButtonAction actionHome = null;
    static ButtonAction actionPrevious = null;
    static ButtonAction actionNext = null;
    static ButtonAction actionPreviousOccurrence = null;
    static ButtonAction actionNextOccurrence = null;
    static ButtonAction actionStop = null;
    static ButtonAction actionAddBookmark = null;
    static ButtonAction actionBookmarks = null;
    static ButtonAction actionOverview = null;
    static ButtonAction actionScrollToTop = null;
    static ButtonAction actionScrollToBottom = null;
    static ButtonAction actionScrollToPrevious = null;
    static ButtonAction actionScrollToNext = null;
    static ButtonAction actionFindInPage = null;
    static ButtonAction actionToggleList = null;
    static ButtonAction actionToggleExactMatches = null;
    static ButtonAction actionToggleImages = null;
    static ButtonAction actionToggleNightMode = null;
    static ButtonAction actionToggleFullScreen = null;
    static ButtonAction actionEnterFullScreen = null;
    static ButtonAction actionExitFullScreen = null;
    static ButtonAction actionSwitchProfile = null;
    static ButtonAction actionMoreMenu = null;
    static ButtonAction actionManageMenu = null;
    static ButtonAction actionSettings = null;
    static ButtonAction actionCustomize = null;
    static ButtonAction actionHelp = null;
    static ButtonAction actionPrivacy = null;
    static ButtonAction actionAbout = null;

    /**
     * All actions in menu order and the default actions per button key, both rebuilt by
     * initCustomizations.
     */
    static ButtonAction[] allActions = new ButtonAction[0];

    static String[][] actionDefaults = new String[0][0];

    /**
     * Choices and items for the colors menu, rebuilt with localized labels by initCustomizations.
     */
    TextItem[] colorChoices = new TextItem[0];
    SimpleItem[] colorItems = new SimpleItem[0];

    /**
     * Each theme is a list of key and color pairs. The keys must match SimpleItem keys from
     * initCustomizations.
     */
    ChoiceItem[] themes = new ChoiceItem[] {
            new ChoiceItem("Vivid", new String[][]{
                    new String[]{"ArticleTitleColor", "black"},
                    new String[]{"ArticleSourceColor", "#6f9ed3"},
                    new String[]{"PageTextColor", "#3b3c36"},
                    new String[]{"PageBackgroundColor", "whitesmoke"},
                    new String[]{"PopupTextColor", "#3b3c36"},
                    new String[]{"PopupBackgroundColor", "whitesmoke"},
                    new String[]{"ProgressTextColor", "white"},
                    new String[]{"ProgressBackgroundColor", "skyblue"},
                    new String[]{"DialogTextColor", "#3b3c36"},
                    new String[]{"DialogBackgroundColor", "whitesmoke"},
                    new String[]{"ButtonTextColor", "white"},
                    new String[]{"ButtonBackgroundColor", "skyblue"},
                    new String[]{"LayoutBordersColor", "#dfeef4"}
            }),
            new ChoiceItem("Dark", new String[][]{
                    new String[]{"ArticleTitleColor", "white"},
                    new String[]{"ArticleTextColor", "whitesmoke"},
                    new String[]{"ArticleBackgroundColor", "#121212"},
                    new String[]{"ArticleSourceColor", "gray"},
                    new String[]{"PageTextColor", "whitesmoke"},
                    new String[]{"PageBackgroundColor", "#121212"},
                    new String[]{"PopupTextColor", "whitesmoke"},
                    new String[]{"PopupBackgroundColor", "#121212"},
                    new String[]{"ProgressTextColor", "silver"},
                    new String[]{"ProgressBackgroundColor", "#353839"},
                    new String[]{"DialogTextColor", "silver"},
                    new String[]{"DialogBackgroundColor", "#353839"},
                    new String[]{"ButtonTextColor", "silver"},
                    new String[]{"ButtonBackgroundColor", "#353839"},
                    new String[]{"LayoutBordersColor", "dimgray"}
            })
    };

    /**
     * Font and action items, rebuilt by initCustomizations; customizableItems joins colorItems,
     * fontItems and actionItems in that order.
     */
    MessageDialog[] fontItems = new MessageDialog[0];
    ToolbarButtonItem[] actionItems = new ToolbarButtonItem[0];
    public ToolbarItem[] customizableItems = new ToolbarItem[0];

    /**
     * Matches an optional quote, then letters, digits, spaces and hyphens, then an optional quote:
     * 'well-known' matches whole, while a.b does not because of the dot.
     */
    public static final Pattern simpleWordPattern = Pattern.compile("[\"']?[a-z0-9 \\-]+[\"']?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
    /**
     * One or more ASCII digits; the case flags make no difference to it.
     */
    public static final Pattern digitsPattern = Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);

    /**
     * Builds the controller in a fixed order: storage and cache folders, native libraries on
     * desktop, bundled resources, preferences, localizations, then page assets. Preferences come
     * before localizations because the chosen language decides which strings load, and the page
     * assets are read while resources.zip is still in memory. Only after instance is set is the
     * host attached and InitRunnable posted to the UI thread.
     */
    public MainController(ActivityHost platform) {
        this.platform = platform;

        MainController.platformInfo = platform.getItemInfo();

        MainController.platformInfo.getTitle();
        MainController.platformInfo.getAuthor();
        MainController.platformInfo.getRootPath();
        MainController.stringCallback = platform.getDialogs();

        // loadStorageDirectory already falls back to the default for an unusable path, so this
        // branch runs for a usable parent whose folder does not exist yet; the default is then
        // stored and read back.
        File storageDirectory = loadStorageDirectory();

        if (!storageDirectory.isDirectory()) {
            CommonUtils.log(new Object[]{
                    "Storage folder at " + storageDirectory.getAbsolutePath() +
                    " doesn't exist."});

            setStorageDirectory(getDefaultStorageDirectory());
        }

        // Read again so the static field holds what the preference now says, not the local value
        // tested above.
        MainController.storageDirectory = loadStorageDirectory();

        // Everything under Cache is deleted at each start, so nothing there outlives the process
        // that wrote it.
        CommonUtils.setBaseDirectory(new File(MainController.storageDirectory, "Cache"));

        FileUtils.deleteRecursively(CommonUtils.getBaseDirectory());

        // Desktop hosts get two native libraries copied out of the resources of the class
        // FXAppHost; when that class cannot be loaded, the failure is logged and nothing is
        // copied.
        if (OperatingSystem.isDesktop()) {
            File folder = CommonUtils.getFile("Native");

            Class clazz = null;
            try {
                clazz = Class.forName("com.cyrezo.fora.ui.FXAppHost");
            } catch (Exception e1) {
                CommonUtils.log(e1);
            }
            if (clazz != null) {
                String platformCode, fileName, libraryPath = null;

                try {
                    // Both library names for the matching system are copied. An exception on the
                    // first copy ends the loop before libraryPath is set, so the property stays
                    // unset; one on the second leaves it set.
                    for (int i = 0; i < 2; i += 1) {
                        platformCode = null;
                        fileName = null;

                        if (OperatingSystem.isWindows()) {
                            platformCode = "win32-x86-64";
                            fileName = MainController.nativeLibraryNamesWindows[i];
                        }

                        if (OperatingSystem.isMac()) {
                            platformCode = "darwin-x86-64";
                            fileName = MainController.nativeLibraryNamesMac[i];
                        }

                        if (OperatingSystem.isLinux()) {
                            platformCode = "linux-x86-64";
                            fileName = MainController.nativeLibraryNamesLinux[i];
                        }

                        if (fileName != null) {
                            // Example on Linux: resource linux-x86-64/libPortableRuntime.so is
                            // copied to Native/linux-x86-64/libPortableRuntime.so.
                            IoUtils.copyToFile(clazz.getResourceAsStream(platformCode + "/" + fileName), new File(new File(folder, platformCode), fileName));

                            if (libraryPath == null) {
                                libraryPath = new File(folder, platformCode).getAbsolutePath();
                            }
                        }
                    }
                } catch (Exception e1) {
                    CommonUtils.log(e1);
                }

                if (libraryPath != null) {
                    // JNA reads this property when it looks for native libraries, so it has to be
                    // set before they load.
                    System.setProperty("jna.library.path", libraryPath);
                }
            }
        }

        MainController.dictionaryStore = platform.getDictionaryStore();

        try {
            // resourceCache is still null here, so this open goes to the platform; from now on
            // openResource serves names found in the zip from memory.
            this.resourceCache = Archives.unzipToMap(this.openResource("resources.zip"));
        } catch (Exception e1) {
            CommonUtils.log(e1);
        }

        webViewFolder = CommonUtils.getFile("WebView");

        // Each image is copied separately, so one failure is logged and the others still arrive.
        for (String imageFileName : MainController.imageFileNames) {
            File imageFile = new File(webViewFolder, imageFileName);

            try {
                IoUtils.copyToFile(openResource(imageFileName), imageFile);
            } catch (Exception e1) {
                CommonUtils.logError(new Object[]{e1});
            }
        }

        loadPreferences();

        // Bundled localizations overwrite their copies on each start; other XML files in the
        // folder are left as they are.
        localizationDirectory = new File(getConfigDirectory(), "Localization");
        if (!localizationDirectory.isDirectory()) {
            FileUtils.createDirectories(localizationDirectory);
        }

        for (String fileName : MainController.localizationFileNames) {
            try {
                File localizationFile = new File(localizationDirectory, fileName);

                IoUtils.copyToFile(openResource(fileName), localizationFile);
            } catch (Exception e1) {
                CommonUtils.logError(new Object[]{e1});
            }
        }

        loadLanguages();

        // A stored language with no loaded localization falls back to English.
        if (LanguageEntry.findByLangCode(languages, preferences.language) == null) {
            preferences.language = "en";
        }

        // English goes in first with recursive set, making it defaultStrings, so keys missing from
        // the chosen language still resolve.
        applyLanguage(LanguageEntry.findByLangCode(languages, "en"), true);
        applyLanguage(LanguageEntry.findByLangCode(languages, preferences.language), false);

        this.pageHtml = readResources(MainController.pageFileNames);
        this.scriptSources = readResources(MainController.scriptFileNames);
        this.styleSheets = readResources(MainController.styleFileNames);

        // Freed once the assets are in memory; loadResource then goes straight to the platform.
        this.resourceCache = null;

        instance = this;

        loadLicense();

        // The host is attached only after instance and the strings are in place; initialization
        // continues in InitRunnable on the UI thread.
        platform.attach(this);

        runOnUi(new InitRunnable(this, platform));
    }

    /**
     * Rebuilds the whole page at most once per second. A call within 1000 ms of the last render is
     * retried later through a MainRefreshTask. A rebuild first closes any open chooser with a
     * null selection, drops all pending boxes and cancels both lookups. Setting pageReady to false
     * makes runScript queue scripts until markPageReady is called for the new page.
     */
    final void updatePage() {
        if (System.currentTimeMillis() - lastRenderTime >= 1000) {
            // Open choosers are closed with a null selection, which their callbacks receive.
            closeMultipleChooser((int[]) null);
            closeFileChooser((File[]) null);

            clearPendingBoxes();

            this.pageReady = false;

            if (lastQuery2 != null) {
                this.lastQuery2 = getSearchText();
            }

            // While the host shows the list, its items are emptied for the new page.
            if (listVisible) {
                platform.setItems(new String[0]);
            }

            lookupServer.cancelTasks(true);
            secondaryLookup.cancelTasks(true);

            editingDictionaries = false;

            // Values are reloaded from the customizations file so the colors and fonts below
            // follow the saved state.
            loadCustomizations();

            // The border color customization also colors the SVG icons; without one, #e3e3e7 is
            // used.
            String listTextColor = ToolbarItem.findBorderColor(customizableItems);

            if (listTextColor == null) {
                listTextColor = "#e3e3e7";
            }
            listTextColor = ColorUtils.toCssColor(listTextColor);

            // Each SVG is rewritten in place: a fill of three or six hex digits, such as
            // fill="#000" or fill="#1a2b3c", becomes a fill of the list color. Named fills such as
            // fill="black" are left alone, and failures are logged per file.
            for (String fileName : MainController.svgFileNames) {
                if (FileUtils.endsWithAny(fileName, new String[]{".svg"})) {
                    File svgFile = new File(webViewFolder, fileName);

                    try {
                        String contents = FileUtils.readText(svgFile);

                        contents = contents.replaceAll(
                                " fill=\"#(?:[0-9a-fA-F]{3}){1,2}\"",
                                " fill=\"" + listTextColor + "\""
                        );

                        FileUtils.writeText(contents, svgFile);
                    } catch (Exception e1) {
                        CommonUtils.log(e1);
                    }
                }
            }

            // A font-size customization wins over the preference; -1 means none is set.
            int fontSize = ToolbarItem.findFontSize(customizableItems);

            if (fontSize == -1) {
                fontSize = preferences.fontSize;
            }

            // With native rendering the size is divided by 0.77 and rounded: 16 becomes 21, 12
            // becomes 16.
            if (CommonUtils.isNativeAvailable) {
                fontSize = Math.round(fontSize / 0.77f);
            }

            // Example body style in night mode at 16 px: font-size: 16px; color: white;
            // background-color: black; word-wrap: break-word;
            StringBuilder style = new StringBuilder("");

            style.append("font-size: " + fontSize + "px;");

            if (preferences.nightMode) {
                style.append(" color: " + "white" + ";");
                style.append(" background-color: " + "black" + ";");
            }

            style.append(" " + "word-wrap: break-word;");

            StringBuilder meta = new StringBuilder();

            meta.append("");

            // Flags the page scripts read from window: legacy, desktop, catalyst, foldable and
            // images, each written as true or false.
            meta.append("window['legacy'] = " + (platformInfo.isLegacy() ? "true" : "false") + ";\n");
            meta.append("window['desktop'] = " + (OperatingSystem.isDesktop() ? "true" : "false") + ";\n");
            meta.append("window['catalyst'] = " + (CommonUtils.isNativeAvailable ? "true" : "false") + ";\n");

            meta.append("window['foldable'] = " + (preferences.foldableArticles ? "true" : "false") + ";\n");
            meta.append("window['images'] = " + (preferences.showImages ? "true" : "false") + ";\n");

            StringBuilder style2 = new StringBuilder();

            // Desktop pages get thin scrollbars, and iOS pages get touch scrolling on their
            // scrollable boxes.
            if (OperatingSystem.isDesktop()) {
                String header = "";
                String selector = "";

                style2.append(header + "::-webkit-scrollbar" + selector + "{" + "width: 7px; height: 7px;" + "}").append("\n");
                style2.append(header + "::-webkit-scrollbar-thumb" + selector + "{" + "background-color: #bfc1c2; border: 1px solid #e3e3e7; border-radius: 5px;" + "}").append("\n");
            }

            if (OperatingSystem.isIos()) {
                String style3 = "overflow-y: scroll; -webkit-overflow-scrolling: touch;";

                String header = "";
                String selector = "";

                style2.append(header + ".list" + selector + "{" + "overflow-y: scroll; -webkit-overflow-scrolling: touch;" + "}").append("\n");
                style2.append(header + ".popup_content" + selector + "{" + "overflow-y: scroll; -webkit-overflow-scrolling: touch;" + "}").append("\n");
                style2.append(header + ".dialog_content" + selector + "{" + "overflow-y: scroll; -webkit-overflow-scrolling: touch;" + "}").append("\n");
                style2.append(header + ".multiple_chooser_items" + selector + "{" + "overflow-y: scroll; -webkit-overflow-scrolling: touch;" + "}").append("\n");
            }

            // Hints CSS from the customizations, if any, followed by a newline.
            String edgePanStyle = ToolbarItem.buildHints(customizableItems);

            if (edgePanStyle != null) {
                edgePanStyle = edgePanStyle + "\n";
            }

            // Arguments go to the builder in its positional order; night mode adds styleSheets[5]
            // as an extra sheet, and the extra style is passed only when something was appended to
            // it.
            final String html = HtmlUtil.buildHtmlDocument(
                    AppVersion.getVersionString(),
                    null,
                    meta.toString(),
                    scriptSources,
                    null,
                    styleSheets,
                    new int[]{
                            preferences.foldableArticles ? 3 : 4,
                            5
                    },
                    null,
                    preferences.nightMode ? styleSheets[5] : null,
                    style2.length() != 0 ? style2.toString() : null,
                    edgePanStyle,
                    this.idA,
                    style.toString(),
                    pageHtml[0]
            );

            // setStatusPair hands the whole document to the host; pageReady stays false until the
            // page reports back and markPageReady runs.
            platform.setStatusPair(html, null);

            // Stamped only when a rebuild happened, so a throttled call's retry still counts from
            // the last real rebuild.
            lastRenderTime = System.currentTimeMillis();
        } else {
            // Too soon after the last rebuild: retried 100 ms later through runLater.
            runLater(new MainRefreshTask(this));
        }
    }

    /**
     * Called from showSplash when the page reports loaded. Queued scripts go out at the next
     * runScript call, and the server's answer to the posted request reaches
     * DeferredResultCallback.
     */
    final void markPageReady() {
        this.pageReady = true;

        // The engine publishes the current profile first (postEmpty), so the dictionary list is
        // known when the home screen is built.
        lookupServer.postEmpty();
        lookupServer.postRequest(new DeferredResultCallback(this));
    }

    /**
     * Posted, so callers on any thread can use it; MessageAckTask shows the text on the UI thread.
     */
    public void showInfo(String info) {
        runOnUi(new MessageAckTask(this, info));
    }

    /**
     * Replaces the element idD with the dictionary list, one row per profile dictionary in profile
     * order, then updates the header counts; nothing happens before the page is ready.
     */
    final void updateDictionaryList() {
        if (pageReady) {
            StringBuilder dictionaryListHtml = new StringBuilder();

            dictionaryListHtml.append("<div id=\"" + this.idD + "\"" + " style=\"" + "vertical-align: middle;" + "\"" + ">");

            dictionaryListHtml.append("<div align=\"" + "center" + "\"" + ">");

            if (dictionarySet.ids.length != 0) {
                for (int d = 0; d < dictionarySet.ids.length; d += 1) {
                    String dictionaryId = String.valueOf(dictionarySet.ids[d]);
                    boolean isNightMode = false;

                    dictionaryListHtml.append("<div class=\"" + "dict_item " + getBorderClass(isNightMode) + " no_selection" + "\"");

                    if (!editingDictionaries) {
                        dictionaryListHtml.append(" onclick=\"" + "send('nav://dict://dict_menu" + dictionaryId + "');" + "\"");
                    }

                    dictionaryListHtml.append(">");

                    // A disabled dictionary keeps its name with the localized disabled mark
                    // appended in brackets.
                    String labelText = dictionarySet.nameSelectedA[d] ? dictionarySet.names[d] : dictionarySet.names[d] + " [" + getString("dict_list_dict_disabled") + "]";

                    dictionaryListHtml.append(HtmlUtil.escapeHtml(labelText));

                    if (editingDictionaries) {
                        dictionaryListHtml.append("&nbsp;&nbsp;");

                        dictionaryListHtml.append("<span>");

                        dictionaryListHtml.append("<button" + " onclick=\"" + "send('nav://dict://move_up" + dictionaryId + "');" + "\"" + ">" + "&nbsp;&nbsp;" + "\u2191" + "&nbsp;&nbsp;" + "</button>");
                        dictionaryListHtml.append("<button" + " onclick=\"" + "send('nav://dict://move_down" + dictionaryId + "');" + "\"" + ">" + "&nbsp;&nbsp;" + "\u2193" + "&nbsp;&nbsp;" + "</button>");

                        dictionaryListHtml.append("</span>");
                    }

                    dictionaryListHtml.append("</div>");
                }
            } else {
                boolean isNightMode = false;

                dictionaryListHtml.append("<div class=\"" + "header " + getBorderClass(isNightMode) + " no_selection\">");

                dictionaryListHtml.append("<div" + " style=\"" + "padding: 3px;" + "\"" + ">" + getString("dict_list_empty_profile") + "</div>");

                dictionaryListHtml.append("<div>");
                dictionaryListHtml.append("<button onclick=\"send('nav://import');\">" + getString("dict_list_import") + "</button>");
                dictionaryListHtml.append("</div>");

                dictionaryListHtml.append("</div>");
            }

            dictionaryListHtml.append("</div>");

            dictionaryListHtml.append("<div align=\"" + "center" + "\"" + ">");

            // Footer rows: the current profile's name, which opens the profile switch, and the
            // options menu.
            dictionaryListHtml.append("<div" +
                    " class=\"" + "dict_item footer no_selection" + "\"" +
                    " onclick=\"" + "send('nav://dict://switch');" + "\"" + ">" +
                    getString("dict_list_profile") + ": " + HtmlUtil.escapeHtml(dictionarySet.getProfileNames(true)[dictionarySet.profileIndex]) + "</div>"
            );
            dictionaryListHtml.append("<div" +
                    " class=\"" + "dict_item footer no_selection" + "\"" +
                    " onclick=\"" + "send('nav://dict://menu');" + "\"" + ">" +
                    getString("dict_list_options") + "</div>"
            );

            dictionaryListHtml.append("</div>");

            dictionaryListHtml.append("</div>");

            // Base64 lets the HTML, with its quotes and newlines, travel inside a single-quoted
            // script string.
            String escaped = Codecs.base64Encode(dictionaryListHtml.toString());

            runScript("setElementIfExists('" + idD + "','" + escaped + "');");

            // The home header's counts follow the published profile: its enabled dictionaries and
            // their articles, as the engine's statistics count them.
            int dictionaries = 0;
            int articles = 0;
            for (int d = 0; d < dictionarySet.ids.length; d += 1) {
                if (dictionarySet.nameSelectedA[d]) {
                    dictionaries += 1;
                    articles += dictionarySet.extraIndexes[d];
                }
            }
            runScript("setElementIfExists('HEADER_COUNTS','" + Codecs.base64Encode(headerCounts(dictionaries, articles)) + "');");
        }
    }

    /**
     * The home header's dictionary and article counts. The count is passed raw as the plural
     * selector and formatted with the default locale as the argument.
     */
    String headerCounts(int dictionaries, int articles) {
        // Example: 2 dictionaries and 12345 articles pick the plural form many for both lines,
        // with 12345 shown as 12,345 under an English default locale; 1 dictionary picks one.
        return "<center id=\"HEADER_COUNTS\"><div>" + formatString("splash_info_dicts", dictionaries, Integer.valueOf(dictionaries)) + "</div>"
                + "<div>" + formatString("splash_info_articles", articles, NumberFormat.getInstance().format(articles)) + "</div></center>";
    }

    public void activate() {
    }

    /**
     * Runs the page's reset script and closes every pending box; each new search starts from here.
     */
    void resetState() {
        runScript("reset();");
        clearPendingBoxes();
    }

    /**
     * Only pendingScroll is reset; the searchId field keeps its value.
     */
    final void resetSearchId() {
        this.pendingScroll = -1;
    }

    public final void clearPendingScroll() {
        runOnUi(new HiddenElementTask(this));
    }

    /**
     * A null action re-offers the stored message. Before the controller is ready the latest
     * message is kept, replacing any earlier one; once ready it is shown 100 ms later and
     * forgotten.
     */
    public static void showPendingMessage(String action) {
        String message = action != null ? action : pendingMessage;

        if (message != null) {
            if (MainController.ready) {
                instance.runLater(new ShowTextTask(message));

                pendingMessage = null;
            } else {
                pendingMessage = message;
            }
        }
    }

    public static boolean isReady() {
        return ready;
    }

    public void setSuppressUpdates(boolean suppressUpdates) {
        this.suppressUpdates = suppressUpdates;
    }

    public void deactivate() {
    }

    /**
     * Builds the more menu from the current state: stop while a stop callback is set, occurrence
     * and exact-match items while exact matches exist, clear highlight while highlighting is on,
     * and labels that flip with full screen, images and night mode. MoreMenuListener gets the same
     * label array to map the choice back.
     */
    public void onStart() {
        platform.close();

        ArrayList items = new ArrayList();

        if (pendingCallback != null) {
            items.add(MainController.menuStop);
        }

        if (exactMatches != null) {
            items.add(MainController.menuNextOccurrence);
        }

        if (exactMatches != null) {
            items.add(showExactOnly ? MainController.menuAllMatches : MainController.menuExactMatches);
        }

        if (highlightedItems != null || highlightActive) {
            items.add(MainController.menuClearHighlight);
        }

        items.add(isFullScreen() ? MainController.menuExitFullscreen : MainController.menuEnterFullscreen);

        items.add(MainController.menuFullTextSearch);
        items.add(MainController.ACTION_NEXT_MATCH);
        items.add(MainController.ACTION_SEARCH_WEB);
        items.add(MainController.menuFuzzySearch);
        items.add(MainController.menuFoldStemResults);

        items.add(MainController.menuPrevious);
        items.add(MainController.menuNext);

        items.add(MainController.menuHistory);
        items.add(MainController.menuClearHistory);
        items.add(MainController.menuAllHistory);

        items.add(MainController.menuAddBookmark);
        items.add(MainController.menuBookmarks);
        items.add(MainController.menuExport);

        items.add(MainController.menuOverview);
        items.add(MainController.menuFindOnPage);

        items.add(preferences.showImages ? MainController.menuHideImages : MainController.menuShowImages);
        items.add(preferences.nightMode ? MainController.menuDayMode : MainController.menuNightMode);
        items.add(MainController.ACTION_TOGGLE_FOLDING);

        items.add(MainController.ACTION_OPTIONS);
        items.add(MainController.ACTION_DICTIONARY_MENU);
        items.add(MainController.optionImportDictionary);
        items.add(MainController.optionExportDictionary);
        items.add(MainController.menuSettings);
        items.add(MainController.menuCustomize);

        items.add(MainController.ACTION_LICENSE);
        items.add(MainController.menuHelp);
        items.add(MainController.menuPrivacy);
        items.add(MainController.menuAbout);

        final String[] alternatives = (String[]) items.toArray(
                new String[0]);

        showChoiceDialog(new MoreMenuListener(this, alternatives), getString("menu_more"), alternatives);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        platform.close();

        // The host answers whether it can switch; only then does the state change.
        if (platform.requestBusy(fullScreen)) {
            this.fullScreen = fullScreen;
            // The host shows its own word list beside the page in full screen: the list moves there.
            listVisible = fullScreen;
            if (listItems != null) {
                showList(listItems);
            }
            updateFullScreenVisibility();
        } else {
            showWarning(getString("not_available"));
        }
    }

    /**
     * Example: in full screen the script is $('FULLSCREEN').style.visibility = 'visible';
     */
    public void updateFullScreenVisibility() {
        final String variable = "$" +
                "('" + pageIds[2] + "').";

        runScript(variable + "style." + "visibility" + " = '" + (isFullScreen() ? "visible" : "hidden") + "';");
    }

    /**
     * Asks for a folder that archiveDirectoryFilter accepts and passes it to
     * ArchiveCreateCallback; the remaining flags go to FileChooser as they stand.
     */
    public void createArchive() {
        showFileChooser(new FileChooser(
                this,
                MainController.createArchiveTitle,
                getString("create_archive_approve_title"),
                new ArchiveCreateCallback(this),
                true, true,
                MainController.archiveDirectoryFilter,
                false, false, false)
        );
    }

    /**
     * Asks for any file; FileSelectionListener2 receives the choice.
     */
    public void extractArchive() {
        showFileChooser(new FileChooser(
                this,
                MainController.extractArchiveTitle,
                getString("extract_archive_approve_title"),
                new FileSelectionListener2(this),
                true, false,
                null,
                false, false, false)
        );
    }

    public void showHelp() {
        showHelpPage(preferences.language);
    }

    public void showHelpPage(String language) {
        Arrays.sort(helpLanguages);

        if (Arrays.binarySearch(helpLanguages, language) >= 0) {
            try {
                StringWriter sw = new StringWriter();

                IoUtils.copy(
                        CountingReader.openReader(
                                openResource("help-" + language + ".html"),
                                Codecs.CHARSET_NAME
                        ),
                        sw
                );

                showMessage(
                        MainController.menuHelp,
                        sw.toString(),
                        HtmlUtil.escapeHtml(MainController.okText),
                        "Message", "hideMessage"
                );
            } catch (Exception e1) {
                CommonUtils.log(e1);
            }
        } else {
            showHelpPage("en");
        }
    }

    public void showPrivacy() {
        showPrivacyPage(preferences.language);
    }

    /**
     * Same fallback as showHelpPage, but the text is plain and is shown in a message dialog.
     */
    public void showPrivacyPage(String language) {
        Arrays.sort(privacyLanguages);

        if (Arrays.binarySearch(privacyLanguages, language) >= 0) {
            try {
                StringWriter sw = new StringWriter();

                IoUtils.copy(
                        CountingReader.openReader(
                                openResource("privacy-" + language + ".txt"),
                                Codecs.CHARSET_NAME
                        ),
                        sw
                );

                showMessageDialog(
                        null,
                        MainController.menuPrivacy,
                        sw.toString()
                );
            } catch (Exception e1) {
                CommonUtils.log(e1);
            }
        } else {
            showPrivacyPage("en");
        }
    }

    /**
     * SystemInfoTask runs on a named background thread.
     */
    public void showAbout() {
        ExecThread.startNamed(
                new SystemInfoTask(this),
                MainController.menuAbout
        );
    }

    /**
     * A fresh adapter over this controller for each call.
     */
    public ProgressMonitor createProgress() {
        return new ProgressListenerAdapter(this);
    }

    /**
     * Ignores a null or missing folder and one archiveDirectoryFilter rejects; otherwise marks the
     * host busy and archives on a background thread.
     */
    void startArchiveCreate(File folder) {
        if (folder != null &&
                folder.exists() &&
                MainController.archiveDirectoryFilter.accept(folder)
                ) {

            platform.setBusy(true);

            final ProgressMonitor progress = createProgress();

            ExecThread.startNamed(
                    new ArchiveCreateTask(this, folder, progress),
                    MainController.createArchiveTitle
            );
        }
    }

    /**
     * A file dictionaryFileFilter accepts goes to ArchiveExtractTask; any other goes to the host's
     * extractor, and when the host has none nothing happens. Folders and missing files are
     * ignored.
     */
    void selectFile(File file) {
        if (file != null &&
                file.isFile()
                ) {

            String fileName = file.getName();

            if (MainController.dictionaryFileFilter.accept(file)) {
                platform.setBusy(true);

                final ProgressMonitor progress =
                        createProgress();

                ExecThread.startNamed(
                    new ArchiveExtractTask(this, fileName, progress, file),
                    MainController.extractArchiveTitle
                );
            } else {
                ArchiveExtractor extractor = platform.getExtractor();

                if (extractor != null) {
                    platform.setBusy(true);

                    final ProgressMonitor progress =
                        createProgress();

                    ExecThread.startNamed(
                            new FolderExtractTask(this, progress, fileName, file, extractor),
                            MainController.extractArchiveTitle
                    );
                }
            }
        }
    }

    /**
     * Returns whether a stop callback ran; the field is not cleared here.
     */
    final boolean runPendingCallback() {
        if (pendingCallback != null) {
            pendingCallback.run();

            return true;
        }

        return false;
    }

    /**
     * Adds a new box on top of the stack with a random element id.
     */
    private DialogEntry newPendingBox(String parentId) {
        DialogEntry box = new DialogEntry(this, parentId, CommonUtils.randomLetters(), "", null, null);

        pendingBoxes.add(box);

        return box;
    }

    /**
     * Only the top box is checked: with Settings below Chooser, asking for Settings creates a
     * second Settings box rather than reusing the lower one.
     */
    final DialogEntry getOrCreateBox(String parentId) {
        if (pendingBoxes.size() != 0) {
            DialogEntry box = (DialogEntry) pendingBoxes.get(
                    pendingBoxes.size() - 1
            );

            if (parentId.equals(box.title)) {
                return box;
            }
        }

        return newPendingBox(parentId);
    }

    // Each removal takes the box out of pendingBoxes.
    private int clearPendingBoxes() {
        int cleared = 0;

        while (pendingBoxes.size() != 0) {
            DialogEntry box = (DialogEntry) pendingBoxes.get(
                    pendingBoxes.size() - 1
            );

            box.close();

            cleared += 1;
        }

        return cleared;
    }

    /**
     * Always "result border", as the night flag is fixed to false.
     */
    static String getResultClass() {
        final boolean isNightMode = false;

        return "result" + " " + getBorderClass(isNightMode);
    }

    /**
     * These class names are the ones the LayoutBordersColor customization colors through .border
     * and .border_light.
     */
    public static String getBorderClass(boolean isNightMode) {
        return isNightMode ? "border_light" : "border";
    }

    public static String imageHtml(String resource, String onClick, File baseFolder) {
        return imageHtml(resource, onClick, null, baseFolder);
    }

    /**
     * The src comes from toUrl, so on legacy platforms the image is inlined as a data URI.
     * attributes are appended as they stand and need a leading space: imageHtml("busy.png", null,
     * " width='16'", dir) gives an img tag ending in width='16'/>.
     */
    public static String imageHtml(String resource, String onClick, String attributes, File baseFolder) {
        StringBuilder imageHtml = new StringBuilder();

        imageHtml.append("<img src=\"" + MainController.toUrl(new File(baseFolder, resource)) + "\"");

        if (onClick != null) {
            imageHtml.append(" onclick=\"" + onClick + "\"");
        }

        if (attributes != null) {
            imageHtml.append(attributes);
        }

        imageHtml.append("/>");

        return imageHtml.toString();
    }

    /**
     * Shows the menu of one dictionary of the published profile; an id not in the profile shows
     * nothing. Upgrade and compress appear only when the dictionary's flags allow them, and the
     * toggle reads disable while the dictionary is enabled. FileItemActions receives the labels
     * and the offset to act on the choice.
     */
    void showDictionaryMenu(long dictionaryId) {
        platform.close();

        final int dictionaryOffset = dictionarySet.indexOfDictionaryId(dictionaryId);

        if (dictionaryOffset != -1) {
            final String aboutTitle = getString("dict_item_about");
            final String moveUpTitle = getString("dict_item_move_up");
            final String moveDownTitle = getString("dict_item_move_down");

            final String upgradeTitle = getString("dict_item_upgrade");
            final String compressTitle = getString("dict_item_compress");

            final String disableTitle = dictionarySet.nameSelectedA[dictionaryOffset] ? getString("dict_item_disable") : getString("dict_item_enable");

            final String propertiesTitle = getString("dict_item_edit_properties");

            final String removeTitle = getString("dict_item_remove_from_profile");
            final String deleteTitle = getString("dict_item_delete_permanently");

            ArrayList items = new ArrayList();

            items.add(aboutTitle);
            items.add(moveUpTitle);
            items.add(moveDownTitle);

            if (dictionarySet.idSelectedA[dictionaryOffset]) {
                items.add(upgradeTitle);
            }

            if (dictionarySet.idSelectedB[dictionaryOffset]) {
                items.add(compressTitle);
            }

            items.add(disableTitle);
            items.add(propertiesTitle);
            // Joined from 002's entry menu: export this one dictionary.
            items.add(MainController.optionExportDictionary);
            items.add(removeTitle);
            items.add(deleteTitle);

            final String[] alternatives = (String[]) items.toArray(
                    new String[0]);
            final String title = dictionarySet.names[dictionaryOffset];

            showChoiceDialog(new FileItemActions(this, items, aboutTitle, dictionaryId, moveUpTitle, moveDownTitle, upgradeTitle, compressTitle, disableTitle, dictionaryOffset, propertiesTitle, removeTitle, deleteTitle), title, alternatives);
        }
    }

    /**
     * The options menu: upgrade all appears only when some dictionary is in state false, storage
     * change is hidden on iOS, and the log view appears only on desktop after errors were
     * recorded.
     */
    void showOptionsMenu() {
        platform.close();

        ArrayList items = new ArrayList();

        items.add(MainController.optionImportDictionary);
        items.add(MainController.optionImportFromUrl);
        items.add(MainController.optionExportDictionary);

        items.add(MainController.optionAddToProfile);
        items.add(MainController.optionRemoveFromProfile);
        items.add(MainController.optionDeletePermanently);

        items.add(MainController.optionNewProfile);
        items.add(MainController.optionDeleteProfile);
        items.add(MainController.optionSwitchProfile);
        items.add(MainController.optionRenameProfile);

        if (dictionarySet.getIdsByState(false).length != 0) {
            items.add(MainController.optionUpgradeAll);
        }

        items.add(MainController.optionStatistics);
        items.add(MainController.ACTION_SEND);
        items.add(MainController.ACTION_SHARE);
        items.add(MainController.optionRefreshDictionaries);
        items.add(MainController.optionSort);
        items.add(MainController.optionMemoryUsage);

        if (!OperatingSystem.isIos()) {
            items.add(MainController.optionChangeStorage);
        }

        items.add(MainController.optionCopyFile);
        items.add(MainController.optionMoveFile);
        items.add(MainController.optionDeleteFile);
        items.add(MainController.optionRenameFile);
        items.add(MainController.optionArchiveFile);
        items.add(MainController.optionExtractFile);

        if (OperatingSystem.isDesktop() && CommonUtils.recentErrors.size() != 0) {
            items.add(MainController.optionViewLog);
        }

        final String[] alternatives = (String[]) items.toArray(
                new String[0]);
        final String title = getString("option_options");

        showChoiceDialog(new OptionsMenuListener(this, alternatives), title, alternatives);
    }

    public void showRestartDialog() {
        showConfirmDialog(
                new RestartListener(this),
                getString("exit_restart_title"),
                getString("exit_restart_message")
        );
    }

    /**
     * Refuses while an import runs; otherwise asks for files or folders, which
     * FilesDroppedListener passes on.
     */
    public final void importDictionary() {
        if (syncFlag.get()) {
            showWarning(getString("option_import_in_progress"));
        } else {
            final FileChooser chooser = new FileChooser(this, MainController.optionImportDictionary, MainController.continueText, new FilesDroppedListener(this), true, true, MainController.archiveFileFilter, true, false, false);

            showFileChooser(chooser);
        }
    }

    /**
     * Folders are expanded to the files archiveFileFilter accepts, and files whose companion is
     * already in the list are dropped so each dictionary is imported once. Several remaining files
     * go through a chooser, one is imported at once, and none gives a warning.
     */
    void importFiles(File[] dictionaries) {
        if (syncFlag.get()) {
            showWarning(getString("option_import_in_progress"));
        } else if (dictionaries != null &&
                dictionaries.length != 0
                ) {

            ArrayList items = new ArrayList(4 * dictionaries.length);

            for (File f : dictionaries) {
                Collections.addAll(items, FileUtils.listFilesRecursive(f, MainController.archiveFileFilter));
            }

            // Collected first and removed afterwards, since the loop is iterating items.
            HashSet skipItems = new HashSet();

            for (Object obj : items) {
                File f = (File) obj;

                // 1. .dict.dz files with .idx files
                if (FileUtils.endsWithAny((Object) f, new String[]{
                    ".dict.dz"
                })) {
                    // Two extensions are stripped: for words.dict.dz the base is words, so
                    // words.idx, words.idx.gz or words.index in the list makes the .dict.dz
                    // skipped.
                    File folder = FileUtils.stripFileExtension(FileUtils.stripFileExtension(f));

                    if (items.contains(FileUtils.appendSuffix(folder, ".idx"))) {
                        skipItems.add(f);
                    }
                    if (items.contains(FileUtils.appendSuffix(folder, ".idx.gz"))) {
                        skipItems.add(f);
                    }
                    if (items.contains(FileUtils.appendSuffix(folder, ".index"))) {
                        skipItems.add(f);
                    }
                }

                // 2. .dsl.dz files with .dsl files
                if (FileUtils.endsWithAny((Object) f, new String[]{
                    ".dsl.dz"
                }) &&
                        items.contains(FileUtils.stripFileExtension(f))
                        ) {

                    skipItems.add(f);
                }

                // 3. .xml.bz2 files with .xml files
                if (FileUtils.endsWithAny((Object) f, new String[]{
                    ".xml.bz2"
                }) &&
                        items.contains(FileUtils.stripFileExtension(f))
                        ) {

                    skipItems.add(f);
                }

                // 4. .dic files with .aff files
                if (FileUtils.endsWithAny((Object) f, new String[]{
                    ".dic"
                }) &&
                        items.contains(FileUtils.replaceExtension(f, ".aff"))
                        ) {

                    skipItems.add(f);
                }
            }

            // File equality decides the removal; a file skipped by two rules is in the set once.
            for (Object obj : skipItems) {
                items.remove((File) obj);
            }

            if (items.size() > 0) {
                if (items.size() > 1) {
                    final String[] fileNames = FileUtils.relativeNames(
                            (File[]) items.toArray(new File[0]),
                            true
                    );

                    showMultipleChooser(new SelectionChooser(
                            this,
                            MainController.optionImportDictionary,
                            fileNames,
                            MainController.continueText,
                            new SelectionListener(this, items),
                            true, true
                    ));
                } else {
                    startImport(items);
                }
            } else {
                showWarning(MainController.noDictionaries);
            }
        }
    }

    /**
     * A plain import from the UI: no preset requests and nothing to run afterwards.
     */
    void startImport(ArrayList items) {
        addFiles(this, items, null, null);
    }

    /**
     * Also the viewer's import mode (DictionaryBuildTask) and the import from a URL (UrlDownloadTask):
     * their requests are preset (null entries ask for them), and onDone runs once the files are
     * imported.
     */
    static void addFiles(MainController main, ArrayList items, FileRequest[] requests, Runnable onDone) {
        // The flag is set before the thread starts, so a second call during an import only warns.
        if (main.syncFlag.get()) {
            main.showWarning(main.getString("option_import_in_progress"));
        } else {
            main.syncFlag.set(true);

            main.syncCounter.set(0);

            ExecThread.startNamed(new ImportDictionaryTask(main, items, requests, onDone), MainController.optionImportDictionary);
        }
    }

    /**
     * The address typed last, offered again by the next import from a URL.
     */
    String lastUrl = "";

    /**
     * Downloads the file at url into Downloads and imports it from there.
     */
    void importFromUrl(String url) {
        // Remembered before the download starts, so the next prompt offers it even when this one
        // fails.
        lastUrl = url;

        ExecThread.startNamed(new UrlDownloadTask(this, url), MainController.optionImportFromUrl);
    }

    /**
     * Walks the queue head first, moving each file to queue2 and filling options at the same
     * index: a preset entry is kept, a null one is asked for while the import is still active. A
     * null answer clears syncFlag and nulls every option, earlier ones included, so with three
     * files and a cancel on the second, all three end as interrupted. Recursion depth equals the
     * file count.
     */
    private void prepareImports(ArrayList queue, ArrayList queue2, FileRequest[] options, Runnable extractProgress) {
        if (queue.size() != 0) {
            final int index = queue2.size();
            final File sourceFile = (File) queue.get(0);

            queue.remove(0);

            if (options[index] == null &&
                    syncFlag.get()
                    ) {

                options[index] = createImportRequest(sourceFile);

                if (options[index] == null) {
                    syncFlag.set(false);

                    Arrays.fill(options, null);
                }
            }

            queue2.add(sourceFile);

            prepareImports(queue, queue2, options, extractProgress);
        } else {
            // All files prepared: importing starts with one results slot per file.
            runImports(queue2, options, new ArrayList(queue2.size()), new Object[queue2.size()], extractProgress);
        }
    }

    /**
     * Imports the files one by one in queue order, storing each outcome, a message or a Throwable,
     * at its index. If the import was cancelled during a file, the options of all later files are
     * nulled so they end as interrupted. The report then lists every file as number, name and
     * outcome, and goes to the UI after extractProgress runs.
     */
    private void runImports(ArrayList sourceFiles, FileRequest[] options, ArrayList matchingFiles, Object[] results, Runnable extractProgress) {
        if (sourceFiles.size() != 0) {
            final int index = matchingFiles.size();
            final File sourceFile = (File) sourceFiles.get(0);

            sourceFiles.remove(0);

            results[index] = importFile(sourceFile, options[index], matchingFiles.size(), results.length);

            if (!syncFlag.get()) {
                for (int i = (index + 1); i < options.length; i += 1) {
                    options[i] = null;
                }
            }

            matchingFiles.add(sourceFile);

            runImports(sourceFiles, options, matchingFiles, results, extractProgress);
        } else {
            final StringBuilder resultsString = new StringBuilder();

            for (int i = 0; i < results.length; i += 1) {
                final Object resultItem = results[i];
                final Object srcItem = matchingFiles.get(i);

                // Example line: 1. words.dsl: followed by the outcome and a blank line.
                resultsString.append((i + 1) + ". " + (srcItem instanceof File ? FileUtils.relativeName((File) srcItem, true) : srcItem) + ":\n");

                if (resultItem instanceof Throwable) {
                    resultsString.append(CommonUtils.describeError((Throwable) resultItem));
                } else {
                    resultsString.append(resultItem.toString());
                }
                resultsString.append("\n\n");
            }

            if (extractProgress != null) {
                extractProgress.run();
            }

            runOnUi(new ImportResultDispatcher(this, resultsString, results));
        }
    }

    /**
     * Builds the options for one file, or null when the user cancels. A plain dictionary gets a
     * comment with its name and the import date; format code 2 takes the default properties
     * unasked, others ask through requestImportOptions. Archive files in the same folder are then
     * offered through ImportResourcesTask, run synchronously, and cancelling there cancels the
     * file. Other files take the default properties without questions.
     */
    private FileRequest createImportRequest(File sourceFile) {
        PropertyList options;

        File[] matchingFiles = null;

        if (LookupServer.isPlainDictionary(sourceFile)) {
            // Format code 5 sets the flag passed to requestImportOptions as format.
            final boolean dsl = FormatRegistry.detect(sourceFile) == 5;

            String comments = "";

            comments += "\n" +
                    getString("option_import_source_header") +
                    " " +
                    sourceFile.getName();

            comments += "\n" +
                    getString("option_import_created_header") +
                    " " +
                    TextUtils.formatDate(new Date(System.currentTimeMillis()));

            options = FormatRegistry.detect(sourceFile) != 2 ?
                    requestImportOptions(sourceFile, dsl, null, comments, null, null, false) :
                    LookupServer.createDefaultProps();

            if (options != null) {
                // listFiles gives null for an unreadable folder, which is treated as having no
                // archives.
                final File[] associatedFiles = sourceFile.getParentFile().listFiles(IndexedZipArchive.ARCHIVE_FILTER);

                if (associatedFiles != null &&
                        associatedFiles.length != 0
                        ) {

                    final String[] alternatives = new String[associatedFiles.length];

                    for (int i = 0; i < alternatives.length; i += 1) {
                        alternatives[i] = FileUtils.relativeName(associatedFiles[i], true);
                    }

                    matchingFiles = (File[]) ForaThread.runSync(
                        new ImportResourcesTask(this, sourceFile, alternatives, associatedFiles)
                    );

                    if (matchingFiles == null) {
                        options = null;
                    }
                }
            }
        } else {
            options = LookupServer.createDefaultProps();
        }

        return options != null ?
                new FileRequest(options, matchingFiles) : null;
    }

    /**
     * Imports synchronously through ImportIndexTask and returns its result; with null options it
     * returns a new InterruptedException as the result without throwing it.
     */
    private Object importFile(File sourceFile, FileRequest options, int index, int count) {
        return options != null ?
                ForaThread.runSync(
                        new ImportIndexTask(
                                this,
                                sourceFile,
                                options,
                                index, count
                        )
                ) : new com.cyrezo.fora.core.InterruptedException();
    }

    void chooseExportLocation(ArrayList selection, ArrayList selectionDsl) {
        // ExportDictionaryChooser takes one list of ids; the extra ids are exported with the rest.
        selection.addAll(selectionDsl);

        // chooseFile is told to show folders only; ExportDictionaryChooser gets the merged list.
        chooseFile(
                getString("option_export_dictionary_location_title"),
                MainController.exportDictionaryTitle,
                true,
                new ExportDictionaryChooser(this, selection)
        );
    }

    /**
     * Offers every dictionary in state false for upgrade, ids and names in matching order; none
     * gives a warning.
     */
    final void upgradeAll() {
        final long[] dsl = dictionarySet.getIdsByState(false);
        final String[] items = dictionarySet.getNamesByState(false);

        if (dsl.length > 0) {
            showMultipleChooser(new SelectionChooser(this, getString("option_upgrade_all_title"), items, getString("option_upgrade_all_approve_title"), new SelectedIdsListener(this, dsl), true, true));
        } else {
            showWarning(getString("option_upgrade_all_no_dictionaries"));
        }
    }

    /**
     * Refuses while an upgrade runs. A recursive start skips the notice and goes on at once;
     * otherwise the user confirms first.
     */
    void startUpgrade(ArrayList candidates, boolean recursive) {
        if (lastSyncTime == -1) {
            final BooleanListener continueCallback =
                    new UpgradeStartCallback(
                            this,
                            candidates,
                            recursive
                    );

            if (recursive) {
                continueCallback.onChoice(true);
            } else {
                showConfirmDialog(
                    continueCallback,
                    getString("upgrade_title"),
                    getString("upgrade_notice")
                );
            }
        } else {
            showWarning(getString("upgrade_in_progress"));
        }
    }

    /**
     * UpgradeRunner runs on the UI thread.
     */
    final void runUpgrade() {
        runOnUi(new UpgradeRunner(this));
    }

    public void exportDictionaries() {
        runOnUi(new ExportDictionariesTask(this));
    }

    /**
     * Offers the exports of the results shown, of the bookmarks and of the whole history.
     */
    public void exportUserData() {
        final String export = getString("export_results");
        final String bookmarks = getString("export_bookmarks");
        final String history = getString("export_all_history");
        final String[] labels = new String[]{export, bookmarks, history};

        showChoiceDialog(new ExportActions(this, labels, export, bookmarks, history), MainController.menuExport, labels);
    }

    /**
     * A new file named after name in the home folder; a number is added to a name already taken.
     */
    static File createExportFile(MainController owner, String name, String extension) {
        final String folder = MainController.platformInfo.getAuthor();

        return new File(folder, FileUtils.uniqueFileName(folder, name, extension));
    }

    /**
     * Writes the texts of the list's entries to a new text file, one a line.
     */
    static void exportEntries(MainController owner, File list, String name) {
        final File file = createExportFile(owner, name, ".txt");

        DiskList.export(list, file, new DiskListExportListener(owner, file));
    }

    public void moveObjects() {
        runOnUi(new MoveStarter(this));
    }

    public void copyObjects() {
        runOnUi(new CopyObjectsStarter(this));
    }

    public void deleteProfile() {
        runOnUi(new DeleteProfileRunnable(this));
    }

    /**
     * True only when src lies under neither the config folder nor the storage folder, that is,
     * when relativePathFrom finds no path from either.
     */
    boolean isOutsideDataFolders(File src) {
        return FileUtils.relativePathFrom(getConfigDirectory(), src) == null &&
                FileUtils.relativePathFrom(MainController.storageDirectory, src) == null;
    }

    /**
     * Runs 100 ms later through runLater.
     */
    final void addProfile() {
        runLater(new ProfileAddRunnable(this));
    }

    /**
     * The input text is kept in lastSearch before the host's UI closes; ShowProfilesTask runs once
     * the lookup server reaches it.
     */
    final void switchProfile() {
        lastSearch = getSearchText();

        platform.close();

        lookupServer.postSync(new ShowProfilesTask(this));
    }

    /**
     * The prompt is prefilled with name; NewProfileNameListener gets false and -1 as given.
     */
    final void promptProfileName(String name) {
        showPromptDialog(
                new NewProfileNameListener(this, false, -1L),
                getString("option_profile_add_title"),
                name
        );
    }

    /**
     * Offers the labels in extraLabels; an empty list gives a warning.
     */
    final void addToProfile() {
        final String[] items = dictionarySet.extraLabels;

        if (items.length > 0) {
            showMultipleChooser(new SelectionChooser(this, MainController.optionAddToProfile, items, getString("option_add_to_profile_approve_title"), new AddToProfileCallback(this), true, false));
        } else {
            showWarning(getString("option_add_to_profile_no_dictionaries"));
        }
    }

    /**
     * Input with regex metacharacters asks whether it is meant as normal text, a wildcard or a
     * regex; other input is suggested at once as a background request.
     */
    private void suggest() {
        final String input = getSearchText();

        if (input.length() != 0 &&
                SearchTerms.containsRegexMeta(input)
                ) {

            platform.close();

            String mode = getString("search_button_suggest_mode_normal");
            String mode2 = getString("search_button_suggest_mode_wildcard");
            String mode3 = getString("search_button_suggest_mode_regex");

            String[] items = new String[] {
                    mode,
                    mode2,
                    mode3
            };

            final String title = getString("search_button_suggest_mode_title");

            showChoiceDialog(
                    new SuggestModeListener(
                            this,
                            items,
                            mode,
                            mode2,
                            mode3
                    ),
                    title,
                    items
            );
        } else {
            requestSuggestions(getSearchText(), true, false);
        }
    }

    /**
     * Posts a suggestion load only for non-blank input, only when the list is visible, suggestions
     * are on or the call is a background one, and only when the input differs from lastQuery after
     * normalization; a background call, or a visible list with foldStemResults, skips that last
     * test. Typing the same word twice without a background call posts once.
     */
    final void requestSuggestions(String input, boolean background, boolean foldStemResults) {
        if (input != null &&
                TextUtils.trimControl(input).length() != 0 &&
                (listVisible || preferences.suggest || background) &&
                (lastQuery == null ||
                !com.cyrezo.fora.text2.TextUtils.normalize(input).equals(com.cyrezo.fora.text2.TextUtils.normalize(lastQuery)) ||
                background ||
                listVisible && foldStemResults)
                ) {

            if (background) {
                platform.close();
            }

            resetState();

            lookupServer.postLoadPage(
                    new SuggestionListener(this, background),
                    new DisplayConfig(input)
            );
        }
    }

    /**
     * Ignores empty input, cancels running lookups, then lets the user pick dictionaries of the
     * profile; not picks the wildcard title, otherwise the regex title. An empty profile selection
     * gives a warning.
     */
    void patternSearch(String input, boolean not) {
        if (input == null ||
                input.length() == 0
                ) {

            return;
        }

        platform.close();

        resetState();

        lookupServer.cancelTasks(true);

        final String[] items = dictionarySet.getSelectedNames();
        final long[] dsl = dictionarySet.getSelectedIds();

        if (items != null && items.length > 0) {
            final SearchListener callback = new SearchListener(this, input);

            showChoiceDialog(
                    new SearchTask(this, input, not, dsl, callback),
                    not ?
                    getString("wildcard_search") : getString("regex_search"),
                    items
            );
        } else {
            showWarning(getString("no_wildcard"));
        }
    }

    /**
     * pendingSearchOverride, when set, stands in for the input.
     */
    private String getHistoryText() {
        return pendingSearchOverride != null ? pendingSearchOverride : getSearchText();
    }

    final String getSearchText() {
        return searchInput != null ?
                searchInput : "";
    }

    /**
     * A null text is ignored; only currentQuery and the host's input change, while searchInput
     * stays as it was.
     */
    final void setSearchText(String searchInput) {
        if (searchInput != null) {
            currentQuery = searchInput;

            platform.setMessage(searchInput);
        }
    }

    public void search(String input) {
        setSearchText(input);

        searchWithNewId(input);
    }

    /**
     * The random int becomes the lookup's int search id for PageLoadListener; it is separate from
     * the long searchId field.
     */
    private void searchWithNewId(String input) {
        lookup(input, true, null, nextRandomInt());
    }

    /**
     * Blank input is ignored. The request carries a preference snapshot and a new formatter, and a
     * version that is not full limits it to 5 results. A fresh long id is stored in searchId and
     * given to PageLoadListener with the int id, and searchResults is emptied for the new answers;
     * lastQuery changes only after posting.
     */
    private void lookup(String input, boolean reset, Runnable closeProgress, int searchId) {
        if (input == null ||
                TextUtils.trimControl(input).length() == 0
                ) {

            return;
        }

        platform.close();

        resetState();

        resetSearchId();

        final DictionaryConfig request = new DictionaryConfig(
                input, getPreferenceProperties(), getFormatter(),
                webViewFolder
        );

        request.enabled = true;

        if (!isFullVersion()) {
            request.limit = 5;
        }

        final long searchId2 = nextRandomLong();

        this.searchId = searchId2;

        this.currentSearchText = input;
        this.searchResults = new ArrayList();

        lookupServer.postSearch(
                new PageLoadListener(this, searchId2, searchId, reset, input, closeProgress),
                request
        );

        lastQuery = input;
    }

    /**
     * Ignores empty input, resets the page and posts an index search; SessionBridge receives its
     * results.
     */
    void fullTextSearch(String input, boolean unordered) {
        if (input == null ||
                input.length() == 0
                ) {

            return;
        }

        platform.close();

        resetState();

        resetSearchId();

        final IndexConfig request = new IndexConfig(input);

        // cached asks for an ordered first pass.
        request.cached = !unordered;

        lookupServer.postImport(
                new SessionBridge(this, input),
                request
        );
    }

    /**
     * Like patternSearch: empty input is ignored, running lookups are cancelled, and
     * WordLookupListener gets the input with the selected ids after the user picks dictionaries.
     */
    final void fuzzySearch(String input) {
        if (input == null || input.length() == 0) {
            return;
        }

        platform.close();

        resetState();

        lookupServer.cancelTasks(true);

        final String[] items = dictionarySet.getSelectedNames();
        final long[] dsl = dictionarySet.getSelectedIds();

        if (items != null && items.length > 0) {
            showChoiceDialog(
                    new WordLookupListener(this, input, dsl),
                    getString("fuzzy_search_title"),
                    items
            );
        } else {
            showWarning(getString("no_fuzzy"));
        }
    }

    /**
     * Asks which of the profile's dictionaries to take a random article from, then shows it.
     */
    final void showRandomEntry() {
        platform.close();

        lookupServer.postResults(new RandomSearchCallback(this));
    }

    /**
     * The HTML travels base64-encoded so its quotes cannot end the script string.
     */
    public void addElement(String listName, String itemHtml) {
        runScript("addElement('" + listName + "','" + Codecs.base64Encode(itemHtml) + "');");
    }

    public void addEmptyElement(String parentId, String id) {
        addElement(parentId, "<div id=\"" + id + "\"></div>");
    }

    public void removeElement(String id) {
        runScript("removeElement('" + id + "');");
    }

    public void setElement(String parentId, String box) {
        runScript("setElement('" + parentId + "','" + Codecs.base64Encode(box) + "');");
    }

    public void setBoxElement(String parentId, String html) {
        setElement(parentId, HtmlUtil.wrapInDiv(parentId, html));
    }

    public void setContents(String parentId, String html) {
        runScript("setContents('" + parentId + "','" + Codecs.base64Encode(html) + "');");
    }

    /**
     * Highlighted words go to the page one per line, base64-encoded: cat and dog are sent as the
     * encoding of cat, newline, dog, newline.
     */
    public void linkify(String parentId, long displayCount, int searchId, boolean fallback) {
        final StringBuilder highlightedItemList = new StringBuilder();

        if (highlightedItems != null) {
            for (String item : highlightedItems) {
                highlightedItemList.append(item + "\n");
            }
        }

        runScript("linkify('" + parentId + "'," +
                "'" + displayCount + "'," + searchId + "," +
                (fallback ? "true" : "false") + "," +
                "'" + Codecs.base64Encode(highlightedItemList.toString()) + "');"
        );
    }

    void setFolded(String itemId, boolean folded) {
        runScript("setFolded('" + itemId + "'," + (folded ? "true" : "false") + ");");
    }

    /**
     * Scripts are queued in call order. A null script only flushes the queue. While the page isn't
     * ready, each call schedules a ClearDisplayTask 100 ms later. Nothing is lost, but calls made
     * before the page loads are all deferred.
     */
    final void runScript(String script) {
        if (script != null) {
            pendingScripts.add(script);
        }

        if (pageReady) {
            // Queued scripts go out in the order they were queued, then the queue is emptied.
            for (Object script2 : pendingScripts) {
                platform.setStatus((String) script2);
            }

            pendingScripts.clear();
        } else {
            runLater(new ClearDisplayTask(this));
        }
    }

    public void showList(String[] items) {
        showList(items, false, -1);
    }

    /**
     * At most 10000 items are kept: a longer array is cut to its first 10000. The host's list gets
     * them only while it is visible and nothing is highlighted, the page always does, and
     * listItems keeps the cut array.
     */
    public void showList(String[] items, boolean highlightAll, int numHighlighted) {
        if (items.length > 10000) {
            String[] newItems = new String[10000];

            System.arraycopy(items, 0, newItems, 0, newItems.length);

            items = newItems;
        }

        if (!highlightAll && listVisible) {
            platform.setItems(items);
        }

        final String content = Codecs.base64Encode(TextUtils.joinLines(items));

        runScript("showList('" + content + "'," + listVisible + "," + highlightAll + "," + numHighlighted + ");");

        listItems = items;
    }

    /**
     * Empties the host's list while it shows the list; otherwise the page hides its own.
     */
    public void hideList() {
        if (listVisible) {
            platform.setItems(new String[0]);
        } else {
            runScript("hideList();");
        }
    }

    public void setListIndex(int listIndex) {
        runScript("setListIndex(" + listIndex + ");");
    }

    public void scrollTo(int listScroll, int itemScroll) {
        runScript("window.scrollTo(" + listScroll + "," + itemScroll + ");");
    }

    public void scrollToElement(String itemId) {
        runScript("scrollToElement('" + itemId + "');");
    }

    public void selectListItem(int listIndex, boolean resetSearchId) {
        runOnUi(new SetListRunnable(this, resetSearchId, listIndex));
    }

    /**
     * Two tasks are posted for the same URL, CommandDispatcher first.
     */
    public void navigate(String url) {
        runOnUi(new CommandDispatcher(this, url));
        runOnUi(new NavigateExtraRunnable(this, url));
    }

    /**
     * The four posting helpers differ only in delay: none, the given one, 100 ms and 2000 ms; each
     * wraps the callback in its own task class.
     */
    public void runOnUi(Runnable callback) {
        platform.post(new RunnableTaskOne(this, callback));
    }

    public void runOnUi(Runnable callback, long delay) {
        platform.postDelayed(new RunnableTaskTwo(this, callback), delay);
    }

    public void runLater(Runnable callback) {
        platform.postDelayed(new RunnableTaskThree(this, callback), 100L);
    }

    public void runMuchLater(Runnable callback) {
        platform.postDelayed(new RunnableTaskFour(this, callback), 2000L);
    }

    /**
     * Null gives null and blank text gives an empty string; a conversion failure is logged and the
     * tags are stripped with TAG_PATTERN instead.
     */
    public static String toPlainText(String text) {
        try {
            return text != null ?
                            text.trim().length() != 0 ?
                            HtmlUtil.toPlainText(text) : "" : null;
        } catch (Exception e1) {
            CommonUtils.log(e1);
        }

        return FormatRenderer.TAG_PATTERN.matcher(text).replaceAll("");
    }

    public void showMessage(String title, String info, String buttonText, String parentId, String buttonAction) {
        final StringBuilder resultInfo = new StringBuilder();

        resultInfo.append("<div class=\"" + "message " + getResultClass() + "\"" + ">");

        resultInfo.append("<div class=\"" + "message_title" + "\"" + ">" + getFormatter().formatText(HtmlUtil.escapeHtml(title != null ? title : "Info")) + "</div>");
        resultInfo.append("<div>" + info + "</div>");

        if (buttonText != null) {
            resultInfo.append("<br>" +
                    "<center>" +
                    "<button" + " onclick=\"" + "send('nav://" + buttonAction + "');" + "\"" + ">" + buttonText + "</button>" +
                    "</center>"
            );
        }

        resultInfo.append("</div>");
        resultInfo.append("<br>");

        getOrCreateBox(parentId).setText(resultInfo.toString());
    }

    /**
     * Each show method presents the head of its queue; the head is read, not removed here.
     */
    final void showModals() {
        showModalMessage();
        showModalConfirm();
        showModalChoice();
        showModalPrompt();
    }

    final void showModalMessage() {
        if (modalMessages.size() != 0) {
            final ListenerLabel item =
                    (ListenerLabel) modalMessages.get(0);

            modalMessageItem = item.listener;

            // Texts are base64-encoded; a null title takes the localized default and a null
            // message an empty string.
            runScript("modalMessage('dialog_closed','" + Codecs.base64Encode(item.name != null ? item.name : getString("dialog_message_title")) + "','" + Codecs.base64Encode(item.value != null ? item.value : "") + "','" + Codecs.base64Encode(MainController.okText) + "');");
        }
    }

    final void showModalConfirm() {
        if (modalConfirms.size() != 0) {
            final HandlerLabel item =
                    (HandlerLabel) modalConfirms.get(0);

            modalConfirmItem = item.handler;

            runScript("modalConfirm('dialog_confirmed','" + Codecs.base64Encode(item.name != null ? item.name : getString("dialog_confirm_title")) + "','" + Codecs.base64Encode(item.value != null ? item.value : "") + "','" + Codecs.base64Encode(MainController.okText) + "','" + Codecs.base64Encode(MainController.cancelText) + "');");
        }
    }

    final void showModalChoice() {
        if (modalChoices.size() != 0) {
            final ListDialogRequest item =
                    (ListDialogRequest) modalChoices.get(0);

            modalChoiceItem = item.listener;

            // Each label is encoded alone before the comma join, and the joined string is encoded
            // again, so commas inside labels cannot split them: a,b and c join as two encodings
            // separated by one comma.
            final String[] alternatives = new String[item.items.length];

            for (int i = 0; i < item.items.length; i += 1) {
                alternatives[i] = Codecs.base64Encode(item.items[i]);
            }

            runScript("modalChoose('dialog_chosen','" + Codecs.base64Encode(item.title != null ? item.title : getString("dialog_choose_title")) + "','" + Codecs.base64Encode(TextUtils.join(alternatives, ",")) + "','" + Codecs.base64Encode(item.cancelLabel != null ? item.cancelLabel : MainController.cancelText) + "');");
        }
    }

    final void showModalPrompt() {
        if (modalPrompts.size() != 0) {
            final TextPrompt item =
                    (TextPrompt) modalPrompts.get(0);

            modalPromptItem = item.callback;

            runScript("modalPrompt('dialog_entered','" + Codecs.base64Encode(item.title != null ? item.title : getString("dialog_prompt_title")) + "','" + Codecs.base64Encode(item.message != null ? item.message : getString("dialog_prompt_message")) + "','" + Codecs.base64Encode(MainController.okText) + "','" + Codecs.base64Encode(MainController.cancelText) + "','" + Codecs.base64Encode(item.defaultValue != null ? item.defaultValue : "") + "');");
        }
    }

    /**
     * Answers the open choice dialog with index -1.
     */
    private void cancelModalChoice() {
        runScript("modalChooseChosen(-1);");
    }

    /**
     * Dialogs are created 100 ms later through runLater.
     */
    public void showMessageDialog(Action callback, String title, String info) {
        runLater(new ListenerLabelTask(this, callback, title, info));
    }

    public void showConfirmDialog(BooleanListener callback, String title, String info) {
        runLater(new HandlerLabelTask(this, callback, title, info));
    }

    public void showChoiceDialog(ChoiceListener2 callback, String title, String[] alternatives) {
        showChoiceDialog(callback, title, alternatives, null, false);
    }

    public void showChoiceDialog(ChoiceListener2 callback, String title, String[] alternatives, String current, boolean immediate) {
        runLater(new ChoiceTask(this, alternatives, immediate, callback, title, current));
    }

    public void showPromptDialog(TextListener callback, String title, String prompt) {
        showPromptDialog(callback, title, prompt, "");
    }

    /**
     * The host's own input dialog is tried first; when it declines, the page's prompt is queued
     * instead.
     */
    public void showPromptDialog(TextListener callback, String title, String prompt, String def) {
        if (!platform.showInput(callback, title, prompt, def)) {
            runLater(new TextPromptTask(this, callback, title, prompt, def));
        }
    }

    public void showWarning(String info) {
        showToast(info, false);
    }

    /**
     * hide is passed to ToastTask. showWarning always passes false.
     */
    public void showToast(String info, boolean hide) {
        runOnUi(new ToastTask(this, info, hide));
    }

    /**
     * progress.getLimit() is passed as the delay argument of runWithProgress.
     */
    public void runProgress(ProgressMonitor progress) {
        runWithProgress(progress.getLimit(), progress);
    }

    public void runWithProgress(long delay, Runnable callback) {
        runOnUi(new ProgressShowTask(this, callback, delay));
    }

    /**
     * When the monitor says to report, the text also carries the estimated remaining time, never
     * below zero; otherwise only the percentage is shown.
     */
    public void updateProgress(ProgressMonitor progress, long current, long total) {
        if (progress.shouldReport()) {
            showProgress(null, formatString("duration_remaining", -1, new Object[]{
                    CommonUtils.formatDuration(0L, Math.max(0L, progress.estimateRemaining(current, total)))
            }), ProgressMonitor.percent(current, total));
        } else {
            showProgress((String) null, ProgressMonitor.percent(current, total));
        }
    }

    public void showProgress(String prefix, int percentage) {
        showProgress(prefix, null, percentage);
    }

    public void showProgress(String prefix, String suffix, int percentage) {
        runOnUi(new ProgressUpdateTask(this, prefix, suffix, percentage));
    }

    public void hideProgress() {
        runOnUi(new HideProgressTask(this));
    }

    /** The address the user typed for a send (DictionaryInputHandler); SendWorker connects to it. */
    private String remoteHost;

    void setDestination(String address) {
        remoteHost = address;
    }

    String getRemoteHost() {
        return remoteHost;
    }

    /** The folder whose dictionaries a send names by their path under it: the storage folder. */
    String getDestination() {
        return MainController.storageDirectory.getAbsolutePath();
    }

    /**
     * Send, after the dictionaries are chosen (ArticleIdSelectionHandler): asks for the address of
     * the receiving machine, which DictionaryInputHandler sends them to.
     */
    static void selectArticles(MainController owner, ArrayList<Long> ids) {
        owner.showPromptDialog(new DictionaryInputHandler(owner, ids), MainController.SEND_TITLE,
                owner.getString("option_send_dictionary_message"), owner.remoteHost == null ? "" : owner.remoteHost);
    }

    /**
     * Share: receives dictionaries on this machine, whose address the progress shows for the sender
     * to type, into the storage folder.
     */
    void shareWithHost(String address) {
        ExecThread.startNamed(new ReceiveWorker(this, address, MainController.storageDirectory),
                MainController.RECEIVE_TITLE + "/" + address);
    }

    /**
     * Writes the file or folder as ReceiveWorker reads it: each entry's path under base with a
     * leading "/", a folder's ending in "/" and followed by its entries that the filter accepts, a
     * file's followed by its size and bytes.
     */
    public void sendFile(File base, File file, DataOutputStream output, FileFilter filter, ProgressMonitor progress) throws IOException {
        // path is relative to base, so the receiver can rebuild the tree under its own folder.
        String path = FileUtils.relativePathFrom(base, file);
        if (file.isDirectory()) {
            output.writeUTF(path + "/");
            // Entries the filter rejects are not sent; each accepted folder recurses.
            for (File entry : file.listFiles(filter)) {
                sendFile(base, entry, output, filter, progress);
            }
        } else {
            output.writeUTF(path);
            // The size goes before the bytes so the reader knows where the file ends.
            output.writeLong(file.length());
            IoUtils.copy(new FileInputStream(file), output, 1, progress);
        }
    }

    /**
     * The time since the running upgrade started (lastSyncTime, set by UpgradeStartCallback).
     */
    final String getSessionDuration() {
        return CommonUtils.formatDuration(lastSyncTime, System.currentTimeMillis());
    }

    /**
     * Asks the user, on the UI thread, for a file's import options and waits for the answer,
     * returning null on cancel. The calling worker registers a random id, posts
     * DictionaryPropsTask and polls every 100 ms until setImportResult or clearPendingTasks
     * removes the id; the answer is then taken from syncMap.
     */
    public PropertyList requestImportOptions(File file, boolean format, String charset, String titlePrefix, String encodedFileUrl, String fileUrl, boolean waitForImport) {
        if (MainController.charsetNames == null) {
            MainController.charsetNames = Charsets.getNames(Charsets.availableCharsets());
        }

        // Name offered for the dictionary: the charset argument when given, else the file name
        // without its known extension.
        final String name = charset != null ? charset : FileUtils.stripKnownExtension(file.getName());

        final String[] params = new String[2];

        if (encodedFileUrl == null ||
                fileUrl == null
                ) {

            // On desktop the two languages come from the file and parent folder names, the second
            // defaulting to en, and XML and ZIM files get the first language for both; elsewhere
            // both are en. When both URLs are given, both entries stay null.
            if (OperatingSystem.isDesktop()) {
                final String id = file.getName();
                final String dictionaryName = file.getParentFile() != null ? file.getParentFile().getName() : null;

                Language[] items = Language.parseLocales(id + (dictionaryName != null ? "/" + dictionaryName : ""));

                params[0] = items[0].code;
                params[1] = items[1] != null ? items[1].code : "en";

                if (new XmlFormat().matches(file) ||
                        new ZimFormat().matches(file)) {

                    params[1] = params[0];
                }
            } else {
                params[0] = "en";
                params[1] = "en";
            }
        }

        // Earlier waiters lose their ids here, so they stop waiting and get null; only the newest
        // question stays open.
        clearPendingTasks();

        // A non-negative random int, used as the key in syncIds and syncMap.
        final int id = CommonUtils.getRandom().nextInt(Integer.MAX_VALUE);

        synchronized (syncLock) {
            syncIds.add(Integer.valueOf(id));
        }

        runOnUi(new DictionaryPropsTask(this, format, id, name, titlePrefix, file, encodedFileUrl, params, fileUrl, waitForImport));

        WaitableFlag checkable = new WaitableFlag(false);

        do {
            checkable.await(100L);

            synchronized (syncLock) {
                checkable.set(!syncIds.contains(Integer.valueOf(id)));
            }
        } while (checkable.isCleared());

        PropertyList result;

        synchronized (syncLock) {
            // The result is taken and its entry removed under the same lock; a cleared id has no
            // entry, giving null.
            result = (PropertyList) syncMap.get(id);

            syncMap.remove(Integer.valueOf(id));
        }

        return result;
    }

    final void closeProperties() {
        getOrCreateBox("Properties").close();

        syncPending = null;
    }

    /**
     * The result is put before the id is removed, so a waiter that sees the id gone finds the
     * result.
     */
    void setImportResult(int id, PropertyList result) {
        synchronized (syncLock) {
            Integer key = id;

            syncMap.put(key, result);

            syncIds.remove(key);
        }
    }

    /**
     * Wakes every waiting requestImportOptions with a null answer.
     */
    final void clearPendingTasks() {
        synchronized (syncLock) {
            syncIds.clear();
        }
    }

    /**
     * The title carries the entry count; with no history a warning shows instead.
     */
    final void showBrowseHistory() {
        if (browseHistory.size() != 0) {
            final String[] alternatives = HistoryEntry.titles(browseHistory);
            final String title = formatString("browse_history_title", -1, new Object[]{
                    Integer.valueOf(alternatives.length)
            });

            showChoiceDialog(new PageSelectListener(this), title, alternatives);
        } else {
            showWarning(getString("browse_history_no_history"));
        }
    }

    /**
     * Moves the current index by diff with wrap-around: with 5 entries, index 0 and diff -1 give
     * (0+5-1)%5 = 4, and index 4 with diff 1 gives 0. The entry is looked up again with its stored
     * search id and scrolled to through ScrollTask; moving back also tells the page.
     */
    void moveInHistory(int diff) {
        final int size = browseHistory.size();

        if (size != 0) {
            browseHistoryIndex = Math.max(0, Math.min((browseHistoryIndex + size + diff) % size, size - 1));

            final HistoryEntry item =
                    (HistoryEntry) browseHistory.get(browseHistoryIndex);

            setSearchText(item.query);

            lookup(item.query, false, new ScrollTask(this, item), item.index);

            if (diff == -1) {
                runScript("historyBack('" + Codecs.base64Encode(item.query) + "');");
            }
        }
    }

    /**
     * Repairs an index outside the list by pointing at the most recently used entry, then keeps at
     * most 256 entries.
     */
    final void trimHistory() {
        if (browseHistory.size() == 0) {
            browseHistoryIndex = -1;
        } else {
            if (browseHistoryIndex < 0 || browseHistory.size() <= browseHistoryIndex) {
                final int i1 = findHistoryEntry(true);

                if (i1 != -1) {
                    browseHistoryIndex = i1;
                } else {
                    browseHistoryIndex = 0;
                }
            }
        }

        final int historySize = 256;

        if (browseHistory.size() > historySize) {
            // The current entry's lastAccess is raised above the newest so the least-recently-used
            // search below does not pick it while others remain.
            final int i = findHistoryEntry(true);

            if (i != -1) {
                ((HistoryEntry) browseHistory.get(browseHistoryIndex)).lastAccess = ((HistoryEntry) browseHistory.get(i)).lastAccess + 1L;
            }

            // Evicts the least recently used entry, shifting the index when the entry lay before
            // it: with 257 entries, the current at 10 and the oldest at 3, entry 3 goes and the
            // index becomes 9. Should the oldest be the current one, the first or the last entry
            // goes instead.
            while (browseHistory.size() > historySize) {
                final int j = findHistoryEntry(false);

                if (j != -1 && j != browseHistoryIndex) {
                    if (j < browseHistoryIndex) {
                        browseHistory.remove(j);
                        browseHistoryIndex -= 1;
                    } else {
                        browseHistory.remove(j);
                    }
                } else {
                    final int k = browseHistory.size() - 1;

                    if (browseHistoryIndex == k) {
                        browseHistory.remove(0);
                        browseHistoryIndex -= 1;
                    } else {
                        browseHistory.remove(k);
                    }
                }
            }
        }
    }

    /**
     * Forgets history, lists, exact matches and highlighting, cancels lookups and rebuilds the
     * page.
     */
    final void clearHistory() {
        browseHistory.clear();
        browseHistoryIndex = -1;

        listItems = null;
        listIndex = -1;

        showExactOnly = false;
        exactMatches = null;
        exactOnlyMatches = null;

        highlightedItems = null;
        highlightActive = false;

        pendingSearchOverride = null;

        lookupServer.cancelTasks(true);

        restored = true;

        updatePage();
    }

    /**
     * Ties differ by direction: the newest search uses <= and keeps the last of equal times, the
     * oldest uses < and keeps the first. An empty list gives -1.
     */
    private int findHistoryEntry(boolean newer) {
        long l2 = Long.MIN_VALUE;
        int i1 = -1;
        long l3 = Long.MAX_VALUE;
        int i2 = -1;

        for (int i3 = 0; i3 < browseHistory.size(); i3 += 1) {
            final HistoryEntry item =
                    (HistoryEntry) browseHistory.get(i3);

            if (l2 <= item.lastAccess) {
                l2 = item.lastAccess;
                i1 = i3;
            }

            if (item.lastAccess < l3) {
                l3 = item.lastAccess;
                i2 = i3;
            }
        }

        return newer ? i1 : i2;
    }

    /**
     * Starts the bookmarks list at its first page; historyTotal -1 makes the entries be counted
     * first.
     */
    public void showBookmarks() {
        bookmarkMode = true;

        historyOffset = 0;
        historyTotal = -1;

        loadHistoryPage(null);
    }

    /**
     * Blank text is not stored; the entry is stamped with the current time and BookmarkAddTask
     * follows.
     */
    final void addBookmark() {
        final String content = getHistoryText();

        if (content.trim().length() != 0) {

            DiskList.addEntry(
                    getBookmarksFile(),
                    new Entry(System.currentTimeMillis(), content),
                    new BookmarkAddTask(this, content)
            );
        }
    }

    /**
     * Folds every result whose folded word differs from the folded search text (both plain text). A
     * non-empty result list implies a lookup has set currentSearchText.
     */
    final void foldStemResults() {
        if (searchResults.size() != 0) {
            platform.close();

            String search = com.cyrezo.fora.text2.TextUtils.toFoldedSearchKey(currentSearchText.trim());

            for (Object result2 : searchResults) {
                ContentEntry result = (ContentEntry) result2;

                setFolded(result.id, !search.equals(com.cyrezo.fora.text2.TextUtils.toFoldedSearchKey(result.title)));
            }
        } else {
            showWarning(MainController.noResults);
        }
    }

    /**
     * Lists the results as title - dictionary, all of them or, with phraseOnly, those whose folded
     * title equals the folded search text. A results dialog already open is answered with -1
     * first. When the filter leaves nothing, a warning shows and the state resets 2 s later.
     */
    void showOverview(boolean phraseOnly) {
        if (searchResults.size() != 0) {
            platform.close();

            ArrayList results = new ArrayList(searchResults.size());

            String search = com.cyrezo.fora.text2.TextUtils.toFoldedSearchKey(currentSearchText.trim());

            for (Object result2 : searchResults) {
                ContentEntry result = (ContentEntry) result2;

                if (!phraseOnly ||
                        search.equals(com.cyrezo.fora.text2.TextUtils.toFoldedSearchKey(result.title))
                        ) {

                    results.add(result);
                }
            }

            if (results.size() != 0) {
                final String[] alternatives = new String[results.size()];

                for (int i = 0; i < alternatives.length; i += 1) {
                    final ContentEntry result =
                            (ContentEntry) results.get(i);

                    alternatives[i] = result.title + " - " + result.dictionaryName;
                }

                if (syncCountValue != 0) {
                    cancelModalChoice();
                }

                runOnUi(new ResultsListTask(this, results, alternatives));
            } else {
                if (syncCountValue != 0) {
                    cancelModalChoice();
                }

                showWarning(getString("no_exact_results"));

                runMuchLater(new ResetStateTask(this));
            }
        } else {
            showWarning(MainController.noResults);
        }
    }

    /**
     * Acts only when something is highlighted.
     */
    final void clearHighlighting() {
        if (highlightedItems != null || highlightActive) {
            highlightedItems = null;
            highlightActive = false;

            clearHighlight();
        }
    }

    final void resetOccurrences() {
        runScript("resetOccurrences();");
    }

    private void previousOccurrence() {
        runScript("previousOccurrence();");
    }

    final void nextOccurrence() {
        runScript("nextOccurrence();");
    }

    final void clearHighlight() {
        runScript("clearHighlight();");
    }

    /**
     * Steps through searchResults with wrap-around and scrolls to the entry. From the start (-1)
     * with 3 results, next gives (-1+3+1)%3 = 0 and previous gives (-1+3-1)%3 = 1.
     */
    private void scrollToResult(boolean next) {
        final int size = searchResults.size();

        if (size != 0) {
            syncIndexValue = Math.max(0, Math.min((syncIndexValue + size + (next ? 1 : -1)) % size, size - 1));

            final ContentEntry item =
                    (ContentEntry) searchResults.get(syncIndexValue);

            scrollToElement(item.id);
        }
    }

    final void findOnPage() {
        showPromptDialog(new FindOnPageListener(this), MainController.menuFindOnPage, getString("find_on_page_message"));
    }

    /**
     * Only while exact matches exist; the toast counts the entries of the list now shown.
     */
    final void toggleExactMatches() {
        if (exactMatches != null) {
            showExactOnly = !showExactOnly;

            showList(showExactOnly ? exactOnlyMatches : exactMatches);

            showWarning(showExactOnly ? formatString("showing_only_exact_matches", -1, new Object[]{Integer.valueOf(exactOnlyMatches.length)}) : formatString("showing_all_matches", -1, new Object[]{Integer.valueOf(exactMatches.length)}));
        }
    }

    /**
     * savePreferences also rebuilds the page, which applies the new setting.
     */
    final void toggleImages() {
        preferences.showImages = !preferences.showImages;

        needsRefresh = true;

        savePreferences();
    }

    final void toggleNightMode() {
        preferences.nightMode = !preferences.nightMode;

        needsRefresh = true;

        savePreferences();
    }

    /**
     * Busy while a stop callback is set, tasks are pending or the lookup server has tasks.
     */
    final boolean isBusy() {
        synchronized (busyLock) {
            return pendingCallback != null ||
                    pendingTasks.size() != 0 ||
                    lookupServer.hasTasks();
        }
    }

    public int nextRandomInt() {
        synchronized (random) {
            return random.nextInt();
        }
    }

    public long nextRandomLong() {
        synchronized (random) {
            return random.nextLong();
        }
    }

    /**
     * beginBusy and endBusy pair by id, and both run their task on the UI thread.
     */
    void beginBusy(long searchId) {
        runOnUi(new AddBookmarkPositionTask(this, searchId));
    }

    void endBusy(long searchId) {
        runOnUi(new RemoveBookmarkPositionTask(this, searchId));
    }

    /**
     * The page's busy marker shows while pendingTasks is not empty.
     */
    final void updateBusyIndicator() {
        synchronized (busyLock) {
            runScript("showBusy(" + (pendingTasks.size() != 0 ? "true" : "false") + ");");
        }
    }

    /**
     * The texts the page sends (send(cmd) = alert(cmd)) and the Input* texts of the host are
     * commands: each goes to a CommandDispatcher on the UI thread, and true cancels the load.
     * Anything else goes to handleUrl.
     */
    public boolean isBlockedUrl(String data) {
        final String[] commands = {"nav://", "lookup://", "link://", "popup://", "play://", "event://",
                "log://", "msg://", "openFile", "openFolder", "openAllFolders", "InputChange", "InputSubmit", "InputDouble"};

        // The first prefix that matches decides; the match is case-sensitive.
        for (String command : commands) {
            if (data.startsWith(command)) {
                runOnUi(new CommandDispatcher(this, data));
                return true;
            }
        }

        return handleUrl(data);
    }

    public boolean handleUrl(String source) {
        if (source.startsWith("fm://")) {
            runOnUi(new OpenFileMarkTask(this, source));
            return true;
        } else if (!getStorageUrl()
                .equalsIgnoreCase(
            TextUtils.stripChars(source, new char[]{
                '#'
            }, false, true)
                )
                && MainController.wikiUrlPattern.matcher(source).matches()) {

            runOnUi(new LoadUrlTask(this, source));
            return true;
        }

        return false;
    }

    public void handleDrop(Object obj, int xPercent, boolean horizontal) {
        runOnUi(
                new DropTask(this, xPercent, obj, horizontal)
        );
    }

    public void handleLink(String content) {
        runOnUi(new LinkClickTask(this, content));
    }

    /**
     * Exits at once when idle. When busy, a set stop callback is run first and the exit check
     * waits 3 s for it; otherwise ExitCheckTask runs at once.
     */
    public void requestShutdown() {
        if (isBusy()) {
            long delay = 0L;

            if (runPendingCallback()) {
                delay = 3000L;
            }

            runOnUi(new ExitCheckTask(this), delay);
        } else {
            shutdown();
        }
    }

    /**
     * The flag is shared by the task the lookup server runs after cancelling all work and the UI
     * check posted 3 s later.
     */
    public void shutdown() {
        final SyncFlag flag = new SyncFlag(false);

        lookupServer.cancelAllAndPost(new ResumeCheckTask(this, flag));

        runOnUi(new ResumeTask(this, flag), 3000L);
    }

    /**
     * Both servers get a finish request with no callback.
     */
    public void stopLookups() {
        lookupServer.postFinish((Runnable) null);
        secondaryLookup.postFinish((Runnable) null);
    }

    /**
     * A missing or empty stored code leaves the version unlicensed; any other is checked by
     * ChecksumVerifier.
     */
    void loadLicense() {
        String code = platform.getPreference("LicenseCode", null);

        licensed = code != null && code.length() != 0 && ChecksumVerifier.verify(code);
    }

    /**
     * Two choices, buy and enter a licence; HelpMenuListener gets both labels to match the choice
     * against.
     */
    final void showBuyMenu() {
        final String buy = getString("buy_now");
        final String enter = getString("buy_enter_license");

        ArrayList options = new ArrayList(2);

        options.add(buy);
        options.add(enter);

        final String[] alternatives = (String[]) options.toArray(
                new String[0]);

        showChoiceDialog(new HelpMenuListener(this, alternatives, buy, enter), getString("buy_title"), alternatives);
    }

    public void promptLicense() {
        showPromptDialog(
                new TextInputHandler(this),
                getString("buy_enter_license_title"),
                getString("buy_enter_license_message")
        );
    }

    /**
     * Empty input is ignored silently, and an invalid code gives a warning and changes nothing. A
     * valid one is stored, reloaded, announced to the host and the page rebuilt.
     */
    public void enterLicense(String code) {
        if (code != null && code.length() != 0) {
            if (ChecksumVerifier.verify(code)) {
                platform.setPreference("LicenseCode", code);

                loadLicense();

                MainController.stringCallback.showInfo("licenseStatusChanged");

                updatePage();

                showMessageDialog(null, getString("buy_thanks_title"), getString("buy_thanks_message"));
            } else {
                showWarning(getString("buy_error_invalid_license"));
            }
        }
    }

    /** The licence menu's remove: the stored code is dropped, as if none had been entered. */
    void deleteEntry() {
        platform.setPreference("LicenseCode", "");
        loadLicense();
        MainController.stringCallback.showInfo("licenseStatusChanged");
        updatePage();
    }

    /**
     * Editions 1 and 2 are always full, edition 3 only with a valid licence, and any other never.
     */
    public boolean isFullVersion() {
        switch (platformInfo.getEdition()) {
            case 1:
            case 2:
                return true;
            case 3:
                return licensed;
            default:
                return false;
        }
    }

    /**
     * Only edition 3 has a title, which follows the licence state.
     */
    final String getEditionTitle() {
        switch (platformInfo.getEdition()) {
            case 1:
            case 2:
                return null;
            case 3:
                return licensed ? getString("full_version_title") : getString("free_edition_title");
            default:
                return null;
        }
    }

    /**
     * With persistent history off, the history file is deleted and HistoryTask runs after;
     * otherwise the history list opens at its first page.
     */
    public void showHistory() {
        if (preferences.persistentHistory) {
            bookmarkMode = false;

            historyOffset = 0;
            historyTotal = -1;

            loadHistoryPage(null);
        } else {
            DiskList.deleteFile(
                getBrowsingHistoryFile(),
                new HistoryTask(this)
            );
        }
    }

    /**
     * Nothing is written while persistent history is off.
     */
    final void addToHistory(String text) {
        if (preferences.persistentHistory) {
            DiskList.addEntry(
                    getBrowsingHistoryFile(),
                    new Entry(
                            System.currentTimeMillis(),
                            text
                    ),
                    null
            );
        }
    }

    /**
     * With an unknown total the entries are counted first and BookmarkSearchTask runs after;
     * otherwise it runs now.
     */
    final void loadHistoryPage(String previousPage) {
        final File file = getHistoryFile();

        final Runnable runnable = new BookmarkSearchTask(this, previousPage, file);

        if (historyTotal == -1) {
            DiskList.countEntries(file, new HistoryLoadedCallback(this, runnable));
        } else {
            runnable.run();
        }
    }

    void showHistoryItems(Entry[] items, int[] previousPages, String suffix) {
        runOnUi(
            new DiskListRenderTask(
                this,
                items,
                suffix,
                previousPages
            )
        );
    }

    /**
     * Moves by whole pages of 25 with wrap-around. With 60 entries, 3 pages: from offset 0, diff
     * -1 adds ((-1%3)+3)*25 = 50, giving page 2; from offset 50, diff 1 adds 100, and 150 % 75
     * gives 0.
     */
    void moveHistoryPage(int diff) {
        final int numPages = getHistoryPageCount();

        historyOffset += (((diff % numPages) + numPages) * 25);
        historyOffset %= (25 * numPages);

        loadHistoryPage(null);
    }

    /**
     * The history menu: jump, search, close and delete all, titled by the current mode.
     */
    final void showHistoryActions() {
        final String jump = MainController.jumpTitle;
        final String search = MainController.searchTitle;

        final String close = MainController.closeTitle;
        final String deleteAll = MainController.deleteAllTitle;

        ArrayList options = new ArrayList();

        options.add(jump);
        options.add(search);

        options.add(close);
        options.add(deleteAll);

        final String[] alternatives = (String[]) options.toArray(
                new String[0]);
        final String title = getHistoryTitle();

        showChoiceDialog(new DiskListMenuListener(this, alternatives, jump, search, close, deleteAll), title, alternatives);
    }

    /**
     * Removes the entry and shows the page again through PreviousPageTask.
     */
    void removeHistoryEntry(long historyId) {
        DiskList.removeEntriesAt(getHistoryFile(), historyId, new PreviousPageTask(this));
    }

    final String getHistoryTitle() {
        return bookmarkMode ? getString("bookmarks_title") : getString("history_title");
    }

    final File getHistoryFile() {
        return bookmarkMode ? getBookmarksFile() : getBrowsingHistoryFile();
    }

    /**
     * createEmptyFile runs on each call so the list file is in place before use.
     */
    File getBookmarksFile() {
        final File file = new File(getConfigDirectory(), "Bookmarks.dlist");

        DiskList.createEmptyFile(file);

        return file;
    }

    File getBrowsingHistoryFile() {
        final File file = new File(getConfigDirectory(), "History.dlist");

        DiskList.createEmptyFile(file);

        return file;
    }

    /**
     * Page number and page count for 25 entries a page: 51 entries give 2 full pages plus 1, so 3,
     * and offset 50 is page 2.
     */
    final int getHistoryPage() {
        return historyOffset / 25;
    }

    final int getHistoryPageCount() {
        return (historyTotal / 25) + (historyTotal % 25 == 0 ? 0 : 1);
    }

    public InputStream openResource(String fileName) {
        return loadResource(fileName, true);
    }

    /**
     * With flag true, the in-memory zip is tried first, and a name not found there is retried with
     * flag false. On Android the activity's AssetManager is reached through reflection, so the
     * class still loads where the Android classes are absent. Every other case uses
     * CommonUtils.openResource.
     */
    public InputStream loadResource(String fileName, boolean flag) {
        if (flag &&
                this.resourceCache != null
                ) {

            byte[] data = (byte[]) this.resourceCache.get(fileName);

            // A name absent from the zip is retried through the platform path.
            return data != null ? new ByteArrayInputStream(data) : loadResource(fileName, false);
        }

        if (platformInfo.isAndroid()) {
            try {
                final Class activityClass = Class.forName("android.app.Activity");

                if (activityClass.isInstance(platform)) {
                    Method getAssets = activityClass.getMethod("getAssets");

                    final Object assetsObj = getAssets.invoke(platform);
                    final Class assetsClass = Class.forName("android.content.res.AssetManager");

                    Method open = assetsClass.getMethod("open", String.class);

                    return (InputStream) open.invoke(assetsObj, fileName);
                }
            } catch (ClassNotFoundException e1) {
                // Android classes are missing on other platforms.
            } catch (Exception e1) {
                CommonUtils.log(e1);
            }
        }

        return CommonUtils.openResource(fileName);
    }

    /**
     * Each resource is read whole and decoded with Codecs.CHARSET_NAME; a failed read is logged
     * and leaves its slot null.
     */
    private String[] readResources(String[] list) {
        final String[] objs = new String[list.length];

        for (int i = 0; i < objs.length; i += 1) {
            try {
                InputStream fileReader = openResource(list[i]);
                ByteArrayOutputStream os = new ByteArrayOutputStream();

                IoUtils.copy(fileReader, os);

                objs[i] = os.toString(Codecs.CHARSET_NAME);
            } catch (Exception e1) {
                CommonUtils.log(e1);
            }
        }

        return objs;
    }

    /**
     * The chooser's button labels are swapped on every show, paging included.
     */
    public void showMultipleChooser(SelectionChooser chooser) {
        multipleChooser = chooser;

        multipleChooser.swapButtonLabels();

        runOnUi(new MultipleChooserRenderer(this));
    }

    /**
     * Closes the Chooser box and hands the selection to the callback; null is what updatePage
     * passes when it rebuilds.
     */
    void closeMultipleChooser(int[] selection) {
        if (multipleChooser != null) {
            getOrCreateBox("Chooser").close();

            // Cleared first: the callback may show the next chooser at once.
            SelectionChooser chooser = multipleChooser;
            multipleChooser = null;

            chooser.callback.onSelection(selection);
        }
    }

    /**
     * A file chooser whose FileUtils filter and directoriesOnly flag decide what is offered;
     * CoreFileListenerAdapter passes the result to callback.
     */
    public void chooseFile(String title, String approveTitle, boolean directoriesOnly, FileCallback callback) {
        showFileChooser(
            new FileChooser(this, title, approveTitle, new CoreFileListenerAdapter(this, callback), false, true, FileUtils.createFilter(
                null, null, false, true), false, false, directoriesOnly)
        );
    }

    public void showFileChooser(FileChooser chooser) {
        runOnUi(new FileChooserRenderer(this, chooser));
    }

    void closeFileChooser(File[] selection) {
        if (fileChooser != null) {
            getOrCreateBox("Chooser").close();

            // Cleared first: the callback may show the next chooser at once (Copy, Move).
            FileChooser chooser = fileChooser;
            fileChooser = null;

            chooser.callback.accept(selection);
        }
    }

    /**
     * A chooser row: icon and label both run mouseAction, and a checkbox appears only for a
     * non-null id, reporting clicks through onMultipleChooserClick. The night flag is fixed to
     * true, so rows carry border_light.
     */
    String chooserItemHtml(String icon, String label, String mouseAction, String checkboxId) {
        StringBuilder content = new StringBuilder();

        boolean isNightMode = true;

        content.append("<table" +
                " style=\"" + "width: 100%;" + "\"" +
                " class=\"" + "multiple_chooser_item " + getBorderClass(isNightMode) + "\"" +
                ">");

        content.append("<tr" + " style=\"" + "width: 100%; vertical-align: middle;" + "\"" + ">");

        content.append("<td style=\"" + "width: 32px; height: 32px;" + "\"" + ">");
        content.append(imageHtml(icon, mouseAction, webViewFolder));
        content.append("</td>");

        content.append("<td" + " style=\"" + "vertical-align: middle;" + "\"" + " onclick=\"" + mouseAction + "\"" + ">");
        content.append(HtmlUtil.escapeHtml(label));
        content.append("</td>");

        content.append("<td>");
        if (checkboxId != null) {
            content.append("<input" +
                    " id=\"" + checkboxId + "\"" +
                    " type=\"" + "checkbox" + "\"" +
                    " onclick=\"" + "onMultipleChooserClick" + "('" + checkboxId + "');" + "\"" +
                    ">"
            );
        }
        content.append("</td>");

        content.append("</tr>");
        content.append("</table>");

        return content.toString();
    }

    /**
     * Paging moves the offset by one page and redraws the chooser; the offset is not bounded here.
     */
    void previousPage(MultipleChooser chooser) {
        chooser.pageOffset -= chooser.pageSize;

        showChooser(chooser);
    }

    void nextPage(MultipleChooser chooser) {
        chooser.pageOffset += chooser.pageSize;

        showChooser(chooser);
    }

    /**
     * The prompt is prefilled with the current page number and names the page count.
     */
    void goToPage(MultipleChooser chooser) {
        showPromptDialog(
                new ChooserIndexListener(this, chooser),
                getString("multiple_chooser_option_go_page"),
                formatString("multiple_chooser_option_go_page_message", -1, new Object[]{
                        Integer.valueOf(chooser.getPageCount())
                }),
                String.valueOf(chooser.getPageNumber())
        );
    }

    /**
     * Redraws either kind through its own show method.
     */
    void showChooser(MultipleChooser chooser) {
        if (chooser instanceof SelectionChooser) {
            showMultipleChooser((SelectionChooser) chooser);
        }

        if (chooser instanceof FileChooser) {
            showFileChooser((FileChooser) chooser);
        }
    }

    /**
     * Roots come from the host; null shows nothing.
     */
    final void showRoots() {
        final String[] alternatives = platformInfo.getRoots();

        if (alternatives != null) {
            showChoiceDialog(
                new ChooserPathHandler(this, alternatives),
                getString("multiple_chooser_roots_title"),
                alternatives
            );
        }
    }

    void showSettings(UserPreferences settings) {
        final StringBuilder callback = new StringBuilder();

        final String parentId = CommonUtils.randomLetters();
        final StringBuilder content = new StringBuilder();

        boolean isNightMode = false;

        content.append("<div class=\"" + "settings " + getBorderClass(isNightMode) + "\"" + ">");

        content.append("<div" + " style='" + "margin: 3px;" + "'" + ">" + getFormatter().formatText(HtmlUtil.escapeHtml(MainController.menuSettings)) + "</div>");
        content.append("<br>");

        final String[] headings = new String[]{
                getString("settings_app_lang_title"),
                getString("settings_suggestions_title"),
                getString("settings_split_layout_title"),
                getString("settings_split_layout_percent_title"),
                getString("settings_font_size_title"),
                getString("settings_popup_size_title"),
                getString("settings_foldable_title"),
                getString("settings_folded_by_default_title"),
                getString("settings_show_images_by_default_title"),
                getString("settings_gestures_title"),
                getString("settings_night_mode_title"),
                getString("settings_persistent_history_title")
        };

        final String[] tips = new String[]{
                getString("settings_app_lang_description"),
                getString("settings_suggestions_description"),
                getString("settings_split_layout_description"),
                getString("settings_split_layout_percent_description"),
                getString("settings_font_size_description"),
                getString("settings_popup_size_description"),
                getString("settings_foldable_description"),
                getString("settings_folded_by_default_description"),
                getString("settings_show_images_by_default_description"),
                getString("settings_gestures_description"),
                getString("settings_night_mode_description"),
                getString("settings_persistent_history_description")
        };

        // Row types, position for position with headings: 6 language, 1 checkbox, 2 number.
        final int[] types = new int[]{
                6, 1, 1, 2, 2, 2, 1, 1, 1, 1, 1, 1
        };

        // Checkbox values are the attribute checked or nothing; numbers and the language code are
        // text.
        final String[] values = new String[]{
                settings.language,
                settings.suggest ? "checked" : "",
                settings.wideLayout ? "checked" : "",
                String.valueOf(settings.wideLayoutSplit),
                String.valueOf(settings.fontSize),
                String.valueOf(settings.popupSize),
                settings.foldableArticles ? "checked" : "",
                settings.foldedArticles ? "checked" : "",
                settings.showImages ? "checked" : "",
                settings.gestures ? "checked" : "",
                settings.nightMode ? "checked" : "",
                settings.persistentHistory ? "checked" : ""
        };

        // No row is hidden; a row whose index were listed here would get display: none.
        final Integer[] hiddenItems = new Integer[0];

        for (int i = 0; i < headings.length; i += 1) {
            final String label = HtmlUtil.escapeHtml(headings[i]);
            final String tooltip = HtmlUtil.escapeHtml(tips[i]);

            final int type = types[i];
            final String value = values[i];

            final String itemId = parentId + "_" + i;

            // Rows alternate between the settingEven and settingOdd classes, starting with even.
            final boolean everyOther = i % 2 == 0;

            final String contents;

            // Clicking the text of a checkbox row flips its box; other rows do nothing on that
            // click.
            if (type == 1) {
                contents = "$(\"" + itemId + "\").checked = !$(\"" + itemId + "\").checked;";
            } else {
                contents = "";
            }

            content.append("<div" +
                    " style='" +
                    (ArrayUtils2.contains(hiddenItems, Integer.valueOf(i)) ? "display: none; " : "") +
                    "margin-right: 5px;" + "'" +
                    ">");

            content.append("<table" +
                    " id='" + parentId + "'" +
                    " class='" + (everyOther ? "settingEven" : "settingOdd") + " " + "fill_parent" + "'" +
                    ">");

            content.append("<tr" + " class='" + "fill_parent" + "'" + ">");
            content.append("<td" + " onclick='" + contents + "'" + ">");
            content.append("<div" + " style='" + "padding: 3px; font-weight: bold;" + "'" + ">" + label + "</div>");
            content.append("<div" + " style='" + "padding: 3px;" + "'" + ">" + tooltip);
            content.append("</div>");
            content.append("</td>");

            content.append("<td>");

            final String configId = CommonUtils.randomLetters();

            content.append("<span" +
                    " id='" + configId + "'" +
                    " style='" + "text-align: center; vertical-align: middle; white-space: nowrap;" + "'" +
                    ">");
            // setParentWidth is collected for each row and run once the box is on the page.
            callback.append("setParentWidth('" + configId + "');" + "\n");

            switch (type) {
                case 1:
                    content.append("<span" + " style='" + "font-size: larger;" + "'" + ">");
                    content.append(
                            "<input" +
                                    " id='" + itemId + "'" +
                                    " type='" + "checkbox" + "'" +
                                    " name='" + "" + "'" +
                                    " value='" + "" + "'" +
                                    " " + value +
                                    "/>"
                    );
                    content.append("</span>");
                    break;
                case 2:
                    content.append(
                            "<button" +
                                    " onclick='" +
                                    "$(\"" + itemId + "\").innerText = " +
                                    "String(parseInt($(\"" + itemId + "\")" + "." + "innerText) - 1);" +
                                    "'" +
                                    ">" +
                                    "&nbsp;&nbsp;" + "-" + "&nbsp;&nbsp;" +
                                    "</button>"
                    );

                    content.append("<span" +
                            " id='" + itemId + "'" +
                            " class='" + "settingNumber" + "'" +
                            ">" + value + "</span>"
                    );

                    content.append(
                            "<button" +
                                    " onclick='" +
                                    "$(\"" + itemId + "\").innerText = " +
                                    "String(parseInt($(\"" + itemId + "\")" + "." + "innerText) + 1);" +
                                    "'" +
                                    ">" +
                                    "&nbsp;&nbsp;" + "+" + "&nbsp;&nbsp;" +
                                    "</button>"
                    );
                    break;
                case 6:
                    content.append("<span" +
                            " id='" + itemId + "'" +
                            " lang-code='" + value + "'" +
                            " style='" + "font-weight: bold; text-align: center; vertical-align: middle" + "'" +
                            ">"
                    );
                    content.append(Language.fromCode(value).displayName());
                    content.append("</span>");

                    content.append(
                            "<button" +
                                    " style='" + "margin-left: 10px;" + "'" +
                                    " onclick=\"" +
                                    "send('nav://settings" + "Language" + itemId + ","
                                    + "'" + " + String($('" + itemId + "').getAttribute('lang-code')));" +
                                    "\"" +
                                    ">"
                    );

                    content.append(
                            HtmlUtil.escapeHtml(
                                    getString("settings_language_widget_change_button_text")
                            )
                    );
                    content.append("</button>");
                    break;
                default:
                    break;
            }

            content.append("</span>");

            content.append("</td>");

            content.append("</tr>");

            content.append("</table>");

            content.append("</div>");

            content.append("<br>");
        }

        final StringBuilder buttonAction = new StringBuilder();

        for (int settingIndex = 0; settingIndex < headings.length; settingIndex += 1) {
            final String itemId = parentId + "_" + settingIndex;

            switch (types[settingIndex]) {
                case 1:
                    buttonAction.append("String($('" + itemId + "').checked)");
                    break;
                case 2:
                    buttonAction.append("String($('" + itemId + "').innerText)");
                    break;
                case 6:
                    buttonAction.append("String($('" + itemId + "').getAttribute('lang-code'))");
                    break;
                default:
                    break;
            }

            if (settingIndex != headings.length - 1) {
                buttonAction.append(" + ',' + ");
            }
        }

        final String[] options = new String[]{
                getString("dialog_cancel"),
                getString("dialog_defaults"),
                getString("dialog_save")
        };

        final String[] buttons = TextUtils.padAllToLongest(options);

        content.append("<center>");

        content.append("<button onclick=\"" + "send('nav://" + "settingsCancel" + "');" + "\"" + ">" + buttons[0] + "</button>");
        content.append("<button onclick=\"" + "send('nav://" + "settingsRestore" + "');" + "\"" + ">" + buttons[1] + "</button>");
        content.append("<button onclick=\"" + "send('nav://" + "settingsSave" + "'" + " + " + "(" + buttonAction + ")" + ");" + "\"" + ">" + buttons[2] + "</button>");

        content.append("</center>");

        content.append("</div>");

        content.append("<br>");

        getOrCreateBox("Settings").setText(content.toString());

        // Run after setText so the spans it names exist.
        runScript(callback.toString());
    }

    final void closeSettings() {
        getOrCreateBox("Settings").close();
    }

    /**
     * Parsed from the XML stored under the Preferences key.
     */
    private void loadPreferences() {
        preferences = new UserPreferences(PropertyList.fromXml(
            platform.getPreference("Preferences", null)
        ));
    }

    /**
     * Deletes the history file when persistent history is off, stores the preferences as XML,
     * reapplies the language and rebuilds the page.
     */
    public final void savePreferences() {
        if (!preferences.persistentHistory) {
            DiskList.deleteFile(getBrowsingHistoryFile(), (Runnable) null);
        }

        final PropertyList properties = new PropertyList();

        preferences.save(properties);

        platform.setPreference("Preferences", properties.toXml());

        applyLanguage(LanguageEntry.findByLangCode(languages, preferences.language), false);

        updatePage();
    }

    final void onButton(String compactName) {
        onButtonActions(compactName, false, false);
    }

    /**
     * A swipe uses the third list, full screen the second and a plain press the first.
     */
    final void onButtonActions(String compactName, boolean fullScreen, boolean swipe) {
        final ButtonActions buttons = ButtonActions.findFor(customizableItems, compactName);

        runActions(
                swipe ?
                        buttons.tertiary : (fullScreen ?
                        buttons.secondary : buttons.primary)
        );
    }

    /**
     * One action runs at once; any other count, none included, opens a choice of the labels.
     */
    private void runActions(ButtonAction[] alternatives) {
        if (alternatives.length == 1) {
            runAction(alternatives[0]);
        } else {
            final String title = getString("actions_multiple_title");

            showChoiceDialog(new ChooserItemHandler(this, alternatives), title, ButtonAction.toLabels(alternatives));
        }
    }

    /**
     * Compares the action with each known one in turn and runs the first match; a null action does
     * nothing.
     */
    void runAction(ButtonAction action) {
        if (action != null) {
            if (actionSearch.equals(action)) {
                search(getSearchText());
                return;
            }

            if (actionPasteAndSearch.equals(action)) {
                search(platform.getClipboardText());
                return;
            }

            if (actionTypeAndSearch.equals(action)) {
                showPromptDialog(
                        new SearchQueryListener(this),
                        getString("search_title"),
                        ""
                );
                return;
            }

            if (actionClearInput.equals(action)) {
                setSearchText("");
                platform.refresh();
                return;
            }

            if (actionSuggest.equals(action)) {
                suggest();
                return;
            }

            if (actionPasteAndSuggest.equals(action)) {
                platform.setMessage(platform.getClipboardText());
                suggest();
                return;
            }

            // The busy marker gets a fresh id that SuggestionRequestListener receives; empty input
            // does nothing.
            if (actionSpellCheckAndSuggest.equals(action)) {
                final String text = getSearchText();

                if (text.length() != 0) {
                    final long taskId = nextRandomLong();

                    beginBusy(taskId);

                    LookupServer.postCleanup(text, new SuggestionRequestListener(this, taskId));
                }
            }

            if (actionFullTextSearch.equals(action)) {
                fullTextSearch(getSearchText(), false);
                return;
            }

            if (actionUnorderedFullTextSearch.equals(action)) {
                fullTextSearch(getSearchText(), true);
                return;
            }

            if (actionClearHighlighting.equals(action)) {
                clearHighlighting();
                return;
            }

            if (actionFuzzySearch.equals(action)) {
                fuzzySearch(getSearchText());
                return;
            }

            if (actionHistory.equals(action)) {
                showBrowseHistory();
                return;
            }

            // A running task is stopped first; history is cleared only when no stop callback ran.
            if (actionClearHistory.equals(action)) {
                if (!runPendingCallback()) {
                    clearHistory();
                }
                return;
            }

            if (actionAllHistory.equals(action)) {
                showHistory();
                return;
            }

            // An open results dialog is redrawn with only the exact results.
            if (actionFoldStemResults.equals(action)) {
                foldStemResults();

                if (syncCountValue != 0) {
                    showOverview(true);
                }
                return;
            }

            if (actionBack.equals(action)) {
                moveInHistory(-1);
                return;
            }

            if (actionForward.equals(action)) {
                moveInHistory(1);
                return;
            }

            // Same pattern as clear history: home only when no stop callback ran.
            if (actionHome.equals(action)) {
                if (!runPendingCallback()) {
                    navigate("nav://home");
                }
                return;
            }

            if (actionPrevious.equals(action)) {
                navigate("nav://previous");
                return;
            }

            if (actionNext.equals(action)) {
                navigate("nav://next");
                return;
            }

            // With nothing highlighted, the find prompt opens instead of stepping.
            if (actionPreviousOccurrence.equals(action)) {
                if (highlightedItems == null && !highlightActive) {
                    findOnPage();
                } else {
                    previousOccurrence();
                }
                return;
            }

            if (actionNextOccurrence.equals(action)) {
                if (highlightedItems == null && !highlightActive) {
                    findOnPage();
                } else {
                    nextOccurrence();
                }
                return;
            }

            if (actionStop.equals(action)) {
                runPendingCallback();
                return;
            }

            if (actionAddBookmark.equals(action)) {
                addBookmark();
                return;
            }

            if (actionBookmarks.equals(action)) {
                showBookmarks();
                return;
            }

            if (actionOverview.equals(action)) {
                showOverview(false);
                return;
            }

            if (actionScrollToTop.equals(action)) {
                runScript("window.scrollTo(0, 0);");
                return;
            }

            if (actionScrollToBottom.equals(action)) {
                runScript("window.scrollTo(0, document.body.scrollHeight);");
                return;
            }

            if (actionScrollToPrevious.equals(action)) {
                scrollToResult(false);
                return;
            }

            if (actionScrollToNext.equals(action)) {
                scrollToResult(true);
                return;
            }

            if (actionFindInPage.equals(action)) {
                findOnPage();
                return;
            }

            if (actionToggleList.equals(action)) {
                navigate("nav://list");
                return;
            }

            if (actionToggleExactMatches.equals(action)) {
                toggleExactMatches();
                return;
            }

            if (actionToggleImages.equals(action)) {
                toggleImages();
                return;
            }

            if (actionToggleNightMode.equals(action)) {
                toggleNightMode();
                return;
            }

            if (actionToggleFullScreen.equals(action)) {
                setFullScreen(!isFullScreen());
                return;
            }

            if (actionEnterFullScreen.equals(action)) {
                setFullScreen(true);
                return;
            }

            if (actionExitFullScreen.equals(action)) {
                setFullScreen(false);
                return;
            }

            if (actionSwitchProfile.equals(action)) {
                switchProfile();
                return;
            }

            if (actionMoreMenu.equals(action)) {
                navigate("nav://more");
                return;
            }

            if (actionManageMenu.equals(action)) {
                showOptionsMenu();
                return;
            }

            if (actionSettings.equals(action)) {
                showSettings(preferences);
                return;
            }

            if (actionCustomize.equals(action)) {
                customize();
                return;
            }

            if (actionHelp.equals(action)) {
                showHelp();
                return;
            }

            if (actionPrivacy.equals(action)) {
                showPrivacy();
                return;
            }

            if (actionAbout.equals(action)) {
                showAbout();
                return;
            }

            if (noneAction.equals(action)) {
                showWarning(getString("actions_null_message"));
            }
        }
    }

    public void customize() {
        runLater(new CustomizeMenu(this));
    }

    final void customizeColors() {
        runLater(new ColorsMenu(this));
    }

    final void customizeFonts() {
        runLater(new FontsRunnable(this));
    }

    final void customizeActions() {
        runLater(new ActionsMenuTask(this));
    }

    /**
     * Shows the actions of one list of the button, picked as in onButtonActions, followed by add,
     * remove and default; the listener gets numAlternatives to tell the actions from these three.
     */
    void editActions(String id, ToolbarButtonItem item, boolean fullScreen, boolean swipe) {
        final ButtonActions buttons = ButtonActions.parse(item.getValue());

        final ButtonAction[] currentAlternatives = swipe ?
                buttons.tertiary : (fullScreen ?
                buttons.secondary : buttons.primary);

        final String[] alternatives = ButtonAction.toLabelArray(currentAlternatives, true);

        final int numAlternatives = alternatives.length;

        final ArrayList menuItems = new ArrayList(
                Arrays.asList(alternatives));

        menuItems.add(getString("actions_add_action"));
        menuItems.add(getString("actions_remove_action"));

        menuItems.add(getString("actions_default"));

        showChoiceDialog(
                new ActionListEditListener(
                        this,
                        numAlternatives,
                        id,
                        item,
                        fullScreen,
                        swipe,
                        currentAlternatives,
                        buttons
                ),
                id,
                (String[]) menuItems.toArray(new String[0])
        );
    }

    /**
     * Accepts 1 to 64 characters without a semicolon: a 64-character name passes, 65 fails, and
     * a;b fails.
     */
    final boolean isValidName(String name) {
        return name != null &&
                name.length() != 0 &&
                name.length() <= 64 &&
                !name.contains(";");
    }

    /**
     * Rebuilds every customizable item with labels in the current language and then reloads saved
     * values into them, since the new items start empty. Runs on each applyLanguage.
     */
    private void initCustomizations() {
        this.colorChoices = new TextItem[] {
                    new TextItem(getString("colors_color_white"), "white"),
                    new TextItem(getString("colors_color_yellow"), "yellow"),
                    new TextItem(getString("colors_color_fuchsia"), "fuchsia"),
                    new TextItem(getString("colors_color_red"), "red"),
                    new TextItem(getString("colors_color_silver"), "silver"),
                    new TextItem(getString("colors_color_gray"), "gray"),
                    new TextItem(getString("colors_color_olive"), "olive"),
                    new TextItem(getString("colors_color_purple"), "purple"),
                    new TextItem(getString("colors_color_maroon"), "maroon"),
                    new TextItem(getString("colors_color_aqua"), "aqua"),
                    new TextItem(getString("colors_color_lime"), "lime"),
                    new TextItem(getString("colors_color_teal"), "teal"),
                    new TextItem(getString("colors_color_green"), "green"),
                    new TextItem(getString("colors_color_blue"), "blue"),
                    new TextItem(getString("colors_color_navy"), "navy"),
                    new TextItem(getString("colors_color_black"), "black"),
                };

        // Each item's CSS template has #VALUE# where the chosen color goes; keys match the theme
        // entries and the saved customizations.
        this.colorItems = new SimpleItem[]{
                new SimpleItem(getString("colors_item_article_title"), "ArticleTitleColor", "",
                        ".article_title{color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_article_translations"), "ArticleTranslationsColor", "",
                        ".article_translation{color:#VALUE#;} .article_translation_direct{color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_article_transcriptions"), "ArticleTranscriptionsColor", "",
                        ".article_transcription{color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_article_examples"), "ArticleExamplesColor", "",
                        ".article_example{color:#VALUE#;} .article_example_original{color:#VALUE#;} .article_example_translation{color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_article_comments"), "ArticleCommentsColor", "",
                        ".article_comment{color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_article_text"), "ArticleTextColor", "",
                        ".result{color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_article_background"), "ArticleBackgroundColor", "",
                        ".result{background-color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_article_source"), "ArticleSourceColor", "",
                        ".result_source{color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_page_text"), "PageTextColor", "",
                        "body{color:#VALUE#;} .busy{color:#VALUE#;} .dict_item{color:#VALUE#;} .list_item{color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_page_background"), "PageBackgroundColor", "",
                        "body{background-color:#VALUE#;} .busy{background-color:#VALUE#;} .list_item{background-color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_popup_text"), "PopupTextColor", "",
                        ".popup{color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_popup_background"), "PopupBackgroundColor", "",
                        ".popup{background-color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_progress_text"), "ProgressTextColor", "",
                        ".toast{color:#VALUE#;} .progress{color:#VALUE#;} .progress_bar{background-color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_progress_background"), "ProgressBackgroundColor", "",
                        ".toast{background-color:#VALUE#;} .progress{background-color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_dialog_text"), "DialogTextColor", "",
                        ".dialog{color:#VALUE#;} .choose_item{color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_dialog_background"), "DialogBackgroundColor", "",
                        ".dialog{background-color:#VALUE#;} .choose_item{background-color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_button_text"), "ButtonTextColor", "",
                        ".footer{color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_button_background"), "ButtonBackgroundColor", "",
                        ".footer{background-color:#VALUE#;}"),
                new SimpleItem(getString("colors_item_layout_borders"), "LayoutBordersColor", "",
                        ".separator{border-top-color:#VALUE#;} .header_separator{border-bottom-color:#VALUE#;} .border{border-color:#VALUE#;} .border_light{border-color:#VALUE#;}"),
        };

        // Font items: a family for the listed elements and a size in pixels for the body.
        this.fontItems = new MessageDialog[]{
                new MessageDialog(getString("fonts_font_family_title"), "PageFontFamily", "",
                        "body,input,button,select,option,textarea{font-family:#VALUE#;}"),
                new MessageDialog(getString("fonts_font_size_title"), "PageFontSize", "",
                        "body{font-size:#VALUE#px;}"),
        };

        noneAction.label = getString("actions_action_null");

        actionSearch = new ButtonAction(
            getString("actions_action_search"),
            "search"
        );

        actionPasteAndSearch = new ButtonAction(
            getString("actions_action_paste_and_search"),
            "paste_and_search"
        );

        actionTypeAndSearch = new ButtonAction(
                getString("actions_action_type_and_search"),
                "type_and_search"
        );

        actionClearInput = new ButtonAction(
            getString("actions_action_clear_input"),
            "clear_input"
        );

        actionSuggest = new ButtonAction(
                getString("actions_action_suggest"),
                "suggest"
        );

        actionPasteAndSuggest = new ButtonAction(
                getString("actions_action_paste_and_suggest"),
                "paste_and_suggest"
        );

        actionSpellCheckAndSuggest = new ButtonAction(
                getString("actions_action_spell_check_and_suggest"),
                "spell_check_and_suggest"
        );

        actionFullTextSearch = new ButtonAction(
            getString("actions_action_full_text_search"),
            "full_text_search"
        );

        actionUnorderedFullTextSearch = new ButtonAction(
                getString("actions_action_unordered_full_text_search"),
                "unordered_full_text_search"
        );

        actionClearHighlighting = new ButtonAction(
                getString("actions_action_clear_highlighting"),
                "clear_highlighting"
        );

        actionFuzzySearch = new ButtonAction(
                getString("actions_action_fuzzy_search"),
                "fuzzy_search"
        );

        actionHistory = new ButtonAction(
            getString("actions_action_history"),
            "history"
        );

        actionClearHistory = new ButtonAction(
                getString("actions_action_clear_history"),
                "clear_history"
        );

        actionAllHistory = new ButtonAction(
            getString("actions_action_all_history"),
            "all_history"
        );

        actionFoldStemResults = new ButtonAction(
                getString("actions_action_fold_stem_results"),
                "fold_stem_results"
        );

        actionBack = new ButtonAction(
            getString("actions_action_back"),
            "back"
        );

        actionForward = new ButtonAction(
            getString("actions_action_forward"),
            "forward"
        );

        actionHome = new ButtonAction(
            getString("actions_action_home"),
            "home"
        );

        actionPrevious = new ButtonAction(
            getString("actions_action_previous"),
            "previous"
        );

        actionNext = new ButtonAction(
            getString("actions_action_next"),
            "next"
        );

        actionPreviousOccurrence = new ButtonAction(
            getString("actions_action_previous_occurrence"),
            "previous_occurrence"
        );

        actionNextOccurrence = new ButtonAction(
                getString("actions_action_next_occurrence"),
                "next_occurrence"
        );

        actionStop = new ButtonAction(
                getString("actions_action_stop"),
                "stop"
        );

        actionAddBookmark = new ButtonAction(
            getString("actions_action_add_bookmark"),
            "add_bookmark"
        );

        actionBookmarks = new ButtonAction(
            getString("actions_action_bookmarks"),
            "bookmarks"
        );

        actionOverview = new ButtonAction(
                getString("actions_action_overview"),
                "overview"
        );

        actionScrollToTop = new ButtonAction(
                getString("actions_action_scroll_to_top"),
                "scroll_to_top"
        );

        actionScrollToBottom = new ButtonAction(
                getString("actions_action_scroll_to_bottom"),
                "scroll_to_bottom"
        );

        actionScrollToPrevious = new ButtonAction(
                getString("actions_action_scroll_to_previous"),
                "scroll_to_previous"
        );

        actionScrollToNext = new ButtonAction(
                getString("actions_action_scroll_to_next"),
                "scroll_to_next"
        );

        actionFindInPage = new ButtonAction(
                getString("actions_action_find_in_page"),
                "find_in_page"
        );

        actionToggleList = new ButtonAction(
                getString("actions_action_toggle_list"),
                "toggle_list"
        );

        actionToggleExactMatches = new ButtonAction(
                getString("actions_action_toggle_exact_matches"),
                "toggle_exact_matches"
        );

        actionToggleImages = new ButtonAction(
                getString("actions_action_toggle_images"),
                "toggle_images"
        );

        actionToggleNightMode = new ButtonAction(
                getString("actions_action_toggle_night_mode"),
                "toggle_night_mode"
        );

        actionToggleFullScreen = new ButtonAction(
                getString("actions_action_toggle_full_screen"),
                "toggle_full_screen"
        );

        actionEnterFullScreen = new ButtonAction(
            getString("actions_action_enter_full_screen"),
            "enter_full_screen"
        );

        actionExitFullScreen = new ButtonAction(
            getString("actions_action_exit_full_screen"),
            "exit_full_screen"
        );

        actionSwitchProfile = new ButtonAction(
                getString("actions_action_switch_profile"),
                "switch_profile"
        );

        actionMoreMenu = new ButtonAction(
            getString("actions_action_more_menu"),
            "more_menu"
        );

        actionManageMenu = new ButtonAction(
                getString("actions_action_manage_menu"),
                "manage_menu"
        );

        actionSettings = new ButtonAction(
            getString("actions_action_settings"),
            "settings"
        );

        actionCustomize = new ButtonAction(
                getString("actions_action_customize"),
                "customize"
        );

        actionHelp = new ButtonAction(
            getString("actions_action_help"),
            "help"
        );

        actionPrivacy = new ButtonAction(
            getString("actions_action_privacy"),
            "privacy"
        );

        actionAbout = new ButtonAction(
            getString("actions_action_about"),
            "about"
        );

        allActions = new ButtonAction[]{
            actionSearch,
            actionPasteAndSearch,
            actionTypeAndSearch,
            actionClearInput,
            actionSuggest,
            actionPasteAndSuggest,
            actionSpellCheckAndSuggest,
            actionFullTextSearch,
            actionUnorderedFullTextSearch,
            actionClearHighlighting,
            actionFuzzySearch,
            actionHistory,
            actionClearHistory,
            actionAllHistory,
            actionFoldStemResults,
            actionBack,
            actionForward,
            actionHome,
            actionPrevious,
            actionNext,
            actionPreviousOccurrence,
            actionNextOccurrence,
            actionStop,
            actionAddBookmark,
            actionBookmarks,
            actionOverview,
            actionScrollToTop,
            actionScrollToBottom,
            actionScrollToPrevious,
            actionScrollToNext,
            actionFindInPage,
            actionToggleList,
            actionToggleExactMatches,
            actionToggleImages,
            actionToggleNightMode,
            actionToggleFullScreen,
            actionEnterFullScreen,
            actionExitFullScreen,
            actionSwitchProfile,
            actionMoreMenu,
            actionManageMenu,
            actionSettings,
            actionCustomize,
            actionHelp,
            actionPrivacy,
            actionAbout
        };

        // Default action lists per button key; each key here matches a ToolbarButtonItem key
        // below.
        actionDefaults = new String[][]{
            new String[]{"SearchButtonActions", ButtonActions.fromActions(actionSearch, actionSuggest, actionFullTextSearch)},
            new String[]{"ToolbarButton1Actions", ButtonActions.fromActions(actionToggleList, actionFuzzySearch, actionUnorderedFullTextSearch)},
            new String[]{"ToolbarButton2Actions", ButtonActions.fromActions(actionBack, actionHistory, actionFoldStemResults)},
            new String[]{"ToolbarButton3Actions", ButtonActions.fromActions(actionHome, actionAddBookmark, actionClearHistory)},
            new String[]{"ToolbarButton4Actions", ButtonActions.fromActions(actionNext, actionOverview, actionNextOccurrence)},
            new String[]{"ToolbarButton5Actions", ButtonActions.fromActions(actionMoreMenu, actionSwitchProfile, actionEnterFullScreen)},
            new String[]{"FooterButton1Actions", ButtonAction.format(actionSwitchProfile)},
            new String[]{"FooterButton2Actions", ButtonAction.format(actionManageMenu)},
            new String[]{"SwipeRightActions", ButtonAction.format(actionBack)},
            new String[]{"SwipeLeftActions", ButtonAction.format(actionForward)},
            new String[]{"BackButtonActions", ButtonAction.format(noneAction)}
        };

        this.actionItems = new ToolbarButtonItem[]{
            new ToolbarButtonItem(getString("actions_search_button"), "SearchButtonActions"),
            new ToolbarButtonItem(getString("actions_toolbar_button_1"), "ToolbarButton1Actions"),
            new ToolbarButtonItem(getString("actions_toolbar_button_2"), "ToolbarButton2Actions"),
            new ToolbarButtonItem(getString("actions_toolbar_button_3"), "ToolbarButton3Actions"),
            new ToolbarButtonItem(getString("actions_toolbar_button_4"), "ToolbarButton4Actions"),
            new ToolbarButtonItem(getString("actions_toolbar_button_5"), "ToolbarButton5Actions"),
            new ToolbarButtonItem(getString("actions_footer_button_1"), "FooterButton1Actions", false),
            new ToolbarButtonItem(getString("actions_footer_button_2"), "FooterButton2Actions", false),
            new ToolbarButtonItem(getString("actions_swipe_right"), "SwipeRightActions", false, 12),
            new ToolbarButtonItem(getString("actions_swipe_left"), "SwipeLeftActions", false, 12),

            new ToolbarButtonItem(getString("actions_back_button"), "BackButtonActions", false, 4)
        };

        final ArrayList items = new ArrayList();

        Collections.addAll(items, colorItems);
        Collections.addAll(items, fontItems);
        Collections.addAll(items, actionItems);

        // Order colorItems, fontItems, actionItems.
        this.customizableItems = (ToolbarItem[]) items.toArray(new ToolbarItem[0]);

        loadCustomizations();
    }

    /**
     * Keys in the file overwrite values, and keys absent from it keep what the item has. Without a
     * file every item is reset to an empty value.
     */
    final void loadCustomizations() {
        final File customizationsFile = customizationsFile();

        if (customizationsFile.isFile()) {
            final PropertyList properties = PropertyList.load(customizationsFile);

            for (ToolbarItem item : customizableItems) {
                final String value = properties.getString(item.key, null);

                if (value != null) {
                    item.value = value;
                }
            }
        } else {
            for (ToolbarItem item : customizableItems) {
                item.value = "";
            }
        }
    }

    final void saveCustomizations() {
        writeCustomizations(0);
    }

    // Bits 2, 4 and 8 reset colors, fonts and actions before writing.
    void writeCustomizations(int mask) {
        final File customizationsFile = customizationsFile();
        final PropertyList properties = new PropertyList();

        for (ToolbarItem item : customizableItems) {
            if ((mask & 2) != 0 && item instanceof SimpleItem) {
                item.value = "";
            }

            if ((mask & 4) != 0 && item instanceof MessageDialog) {
                item.value = "";
            }

            if ((mask & 8) != 0 && item instanceof ToolbarButtonItem) {
                item.value = "";
            }

            // Every item is written, empty values included.
            properties.putString(item.key, item.value);
        }

        PropertyList.save(customizationsFile, properties);
    }

    /**
     * After this, loadCustomizations finds no file and empties every value.
     */
    final void deleteCustomizations() {
        FileUtils.deleteRecursively(customizationsFile());
    }

    private File customizationsFile() {
        return new File(getConfigDirectory(), "Customizations.props");
    }

    public String getString(String key) {
        return getLocalizedString(key, false);
    }

    /**
     * A key missing from the current language is looked up in defaultStrings, which hold English; a
     * key missing there too gives null.
     */
    public String getLocalizedString(String key, boolean defaultStringsOnly) {
        final String value = (defaultStringsOnly ? defaultStrings : strings).getString(key, null);

        return value != null || defaultStringsOnly ?
                value : getLocalizedString(key, true);
    }

    /**
     * count -1 gives the plain string; other counts pick a plural form as formatLocalized
     * describes.
     */
    public String formatString(String key, int count, Object... args) {
        return formatLocalized(key, count, false, false, args);
    }

    /**
     * The string array index packs both flags: highlight true and appExact false give 1*2+0 = 2.
     * The name is cut to 32 characters and trimmed.
     */
    public String notFoundMessage(String name, boolean highlight, boolean appExact) {
        return formatLocalized("not_found_message", (highlight ? 1 : 0) * 2 + (appExact ? 1 : 0), true, false,
                new Object[]{TextUtils.truncate(name, 32, false).trim()});
    }

    /**
     * A count of -1 formats the plain string. With allow set, count indexes the string array.
     * Otherwise it picks the plural tag: 0 is "zero", 1 is "one", and anything else is "many". Any
     * failure is logged and the same call is retried against defaultStrings; a failure there gives
     * null.
     */
    private String formatLocalized(String key, int count, boolean allow, boolean defaultStringsOnly, Object... args) {
        try {
            final String formatPattern;

            if (count != -1) {
                if (allow) {
                    // An index past the array throws, is logged and is retried in English.
                    formatPattern = getStringArray(key, defaultStringsOnly)[count];
                } else {
                    final String tag;

                    switch (count) {
                        case 0:
                            tag = "zero";
                            break;
                        case 1:
                            tag = "one";
                            break;
                        default:
                            tag = "many";
                            break;
                    }

                    formatPattern = getPlural(key, tag, defaultStringsOnly);
                }
            } else {
                formatPattern = getLocalizedString(key, defaultStringsOnly);
            }

            // String.format fills the pattern's codes from args.
            return String.format(formatPattern, args);
        } catch (Exception e1) {
            logLocalizationError(key, e1);
        }

        return defaultStringsOnly ? null : formatLocalized(key, count, allow, true, args);
    }

    /**
     * Items are read as Item_0 up to the key count less one, as loadLocalization stores them; a
     * missing array is looked up in English, then gives null.
     */
    private String[] getStringArray(String key, boolean defaultStringsOnly) {
        try {
            final PropertyList dict = (defaultStringsOnly ? defaultStrings : strings).getProperties(key);

            if (dict != null) {
                final String[] items = new String[dict.keys().length];

                for (int i = 0; i < items.length; i += 1) {
                    items[i] = dict.getString("Item_" + i, null);
                }

                return items;
            }
        } catch (Exception e1) {
            logLocalizationError(key, e1);
        }

        return defaultStringsOnly ? null : getStringArray(key, true);
    }

    /**
     * Looks up the tag in the current language, then in English; null when neither has it.
     */
    private String getPlural(String key, String tag, boolean defaultStringsOnly) {
        final PropertyList items = (defaultStringsOnly ? defaultStrings : strings).getProperties(key);
        final String value = items != null ? items.getString(tag, null) : null;

        return value != null || defaultStringsOnly ?
                value : getPlural(key, tag, true);
    }

    private void logLocalizationError(String key, Exception e1) {
        CommonUtils.logError(
            new Object[]{"Localization Error: Language='" + preferences.language
            + "', Key='" + key
            + "', Exception='" + e1.toString() + "'"}
        );
    }

    /**
     * Four fixed items come first, the list heading among them, then one per language, the
     * selected one marked with a check mark.
     */
    void showLanguageMenu(String title, String selected) {
        final String importTitle = getString("ui_languages_import_xml");
        final String exportTitle = getString("ui_languages_export_xml");
        final String deleteTitle = getString("ui_languages_delete_xml");

        final String listTitle = getString("ui_languages_available_xmls") + ":";

        final ArrayList items = new ArrayList(64);

        items.add(importTitle);
        items.add(exportTitle);
        items.add(deleteTitle);
        items.add(listTitle);

        Collections.addAll(items, languageNames(selected, false));

        final String[] alternatives = (String[]) items.toArray(
                new String[0]);

        final String switchTitle = getString("ui_languages_title");

        showChoiceDialog(
                new LanguageMenuListener(
                        this,
                        alternatives,
                        importTitle, exportTitle, title, selected, deleteTitle, listTitle
                ),
                switchTitle,
                alternatives
        );
    }

    /**
     * With no localization file, a warning shows and the language menu opens again 2 s later.
     */
    void chooseLanguageFile(String switchTitle, String pickTitle, FileResolver listener, String chooseTitle) {
        String[] menuItems = languageNames(null, true);

        if (menuItems.length != 0) {
            showChoiceDialog(new ItemSelectListener(this, listener), chooseTitle, menuItems);
        } else {
            showWarning(getString("settings_lang_xml_no_more_files"));

            runMuchLater(
                new LanguageOpenTask(
                    this,
                    switchTitle,
                    pickTitle
                )
            );
        }
    }

    /**
     * recursive also sets defaultStrings, and a null entry keeps the current strings. Every static
     * label is then read again and the customizations rebuilt, so the UI text follows the new
     * language.
     */
    private void applyLanguage(LanguageEntry currentLanguage, boolean recursive) {
        if (currentLanguage != null) {
            if (recursive) {
                this.defaultStrings = currentLanguage.properties;
            }
            this.strings = currentLanguage.properties;
        }

        // OK and Cancel are padded together so both labels have the same length.
        final String[] names = TextUtils.padAllToLongest(new String[]{
                getString("dialog_ok"),
                getString("dialog_cancel")
        });

        MainController.okText = names[0];
        MainController.cancelText = names[1];

        MainController.continueText = getString("dialog_continue");

        MainController.noResults = getString("no_results");
        MainController.noDictionaries = getString("no_dictionaries");
        MainController.resourceNotFound = getString("resource_not_found");

        MainController.startText = getString("start");
        MainController.stopText = getString("stop");
        MainController.stoppingText = getString("stopping");

        MainController.notFoundText = getString("not_found");
        MainController.selectOneOrNone = getString("select_one_or_none");

        MainController.operationSuccessTitle = getString("operation_success_title");
        MainController.operationFailureTitle = getString("operation_failure_title");

        MainController.menuStop = getString("menu_stop");
        MainController.menuNextOccurrence = getString("menu_next_occurrence");
        MainController.menuExactMatches = getString("menu_exact_matches");
        MainController.menuAllMatches = getString("menu_all_matches");
        MainController.menuClearHighlight = getString("menu_clear_highlight");
        MainController.menuEnterFullscreen = getString("menu_enter_fullscreen");
        MainController.menuExitFullscreen = getString("menu_exit_fullscreen");
        MainController.menuFullTextSearch = getString("menu_full_text_search");
        MainController.menuFuzzySearch = getString("menu_fuzzy_search");
        MainController.menuFoldStemResults = getString("menu_fold_stem_results");
        MainController.menuPrevious = getString("menu_previous");
        MainController.menuNext = getString("menu_next");
        MainController.menuHistory = getString("menu_history");
        MainController.menuClearHistory = getString("menu_clear_history");
        MainController.menuAllHistory = getString("menu_all_history");
        MainController.menuAddBookmark = getString("menu_add_bookmark");
        MainController.menuExport = getString("menu_export");
        MainController.menuBookmarks = getString("menu_bookmarks");
        MainController.menuOverview = getString("menu_overview");
        MainController.menuFindOnPage = getString("menu_find_on_page");
        MainController.menuShowImages = getString("menu_show_images");
        MainController.menuHideImages = getString("menu_hide_images");
        MainController.menuDayMode = getString("menu_day_mode");
        MainController.menuNightMode = getString("menu_night_mode");
        MainController.menuSettings = getString("menu_settings");
        MainController.menuCustomize = getString("menu_customize");
        MainController.menuHelp = getString("menu_help");
        MainController.menuPrivacy = getString("menu_privacy");
        MainController.menuAbout = getString("menu_about");

        MainController.optionImportDictionary = getString("option_import_dictionary");
        MainController.optionImportFromUrl = getString("option_import_from_url");
        MainController.optionExportDictionary = getString("option_export_dictionary");
        MainController.optionAddToProfile = getString("option_add_to_profile");
        MainController.optionRemoveFromProfile = getString("option_remove_from_profile");
        MainController.optionDeletePermanently = getString("option_delete_permanently");
        MainController.optionNewProfile = getString("option_new_profile");
        MainController.optionDeleteProfile = getString("option_delete_profile");
        MainController.optionSwitchProfile = getString("option_switch_profile");
        MainController.optionRenameProfile = getString("option_rename_profile");
        MainController.optionUpgradeAll = getString("option_upgrade_all");
        MainController.optionStatistics = getString("option_statistics");
        MainController.optionRefreshDictionaries = getString("option_refresh_dictionaries");
        MainController.optionSort = getString("option_sort");
        MainController.optionMemoryUsage = getString("option_memory_usage");
        MainController.optionChangeStorage = getString("option_change_storage");
        MainController.optionCopyFile = getString("option_copy_file");
        MainController.optionMoveFile = getString("option_move_file");
        MainController.optionDeleteFile = getString("option_delete_file");
        MainController.optionRenameFile = getString("option_rename_file");
        MainController.optionArchiveFile = getString("option_archive_file");
        MainController.optionExtractFile = getString("option_extract_file");
        MainController.optionViewLog = getString("option_view_log");
        MainController.ACTION_SEND = getString("option_send_dictionary");
        MainController.ACTION_SHARE = getString("option_share");
        MainController.ACTION_NEXT_MATCH = getString("actions_action_unordered_full_text_search");
        MainController.ACTION_SEARCH_WEB = getString("menu_search_web");
        // This label is read from the key desktop_menu_item_clipboard_scanner.
        MainController.ACTION_TOGGLE_FOLDING = getString("desktop_menu_item_clipboard_scanner");
        MainController.ACTION_OPTIONS = getString("dict_list_options");
        MainController.ACTION_DICTIONARY_MENU = getString("menu_dictionaries");
        MainController.ACTION_LICENSE = getString("license_manager");
        MainController.MENU_OPEN = getString("menu_open_in_viewer");
        MainController.MENU_IMPORT = MainController.optionImportDictionary;
        MainController.MENU_EXPORT = MainController.optionExportDictionary;
        MainController.MENU_REMOVE = MainController.optionRemoveFromProfile;
        MainController.MENU_ADD = getString("menu_add_archive");
        MainController.ADD_TITLE = getString("option_add_to_profile_approve_title");
        MainController.SEND_TITLE = getString("connection_send_title");
        MainController.RECEIVE_TITLE = getString("connection_receive_title");

        MainController.createArchiveTitle = getString("create_archive");
        MainController.extractArchiveTitle = getString("extract_archive");
        MainController.exportDictionaryTitle = getString("export_dictionary");
        MainController.closeTitle = getString("close_title");
        MainController.deleteTitle = getString("delete_title");
        MainController.deleteAllTitle = getString("delete_all_title");
        MainController.searchTitle = getString("search_title");

        MainController.jumpTitle = getString("jump_title");
        MainController.jumpPromptTitle = getString("jump_prompt_title") + ":";

        initCustomizations();
    }

    /**
     * One label per loaded language: the name, a non-breaking space and a check mark for the
     * selected code, and with appFiles the file name in brackets.
     */
    private String[] languageNames(String selected, boolean appFiles) {
        final String[] items = new String[languages.length];

        for (int i = 0; i < items.length; i += 1) {
            final PropertyList obj = languages[i].properties;

            final String name = obj.getString("lang_name", null);
            final String languageCode = obj.getString("lang_code", null);

            items[i] = name +
                    (selected != null && selected.equals(languageCode) ? "\u00a0\u2713" : "") +
                    (appFiles ? " (" +
                    getString("settings_lang_xml_file_title") +
                    ": " +
                    languages[i].file.getName() + ")" : "");
        }

        return items;
    }

    final String[] getLanguageCodes() {
        final String[] codes = new String[languages.length];

        for (int i = 0; i < codes.length; i += 1) {
            codes[i] = languages[i].properties.getString("lang_code", null);
        }

        return codes;
    }

    /**
     * Files that fail to load or lack a name or code are left out; an unreadable folder gives an
     * empty list.
     */
    final void loadLanguages() {
        final ArrayList items = new ArrayList();

        final File[] files = localizationDirectory.listFiles(
                XmlUtils.XML_FILTER);

        if (files != null) {
            for (File file : files) {
                final PropertyList properties = loadLocalization(file);

                if (properties != null) {
                    items.add(
                            new LanguageEntry(file, properties)
                    );
                }
            }

            Collections.sort(items, new LanguageNameComparator(this));
        }

        this.languages = (LanguageEntry[]) items.toArray(new LanguageEntry[0]);
    }

    /**
     * Reads a strings XML in the Android layout into a PropertyList. string elements become text
     * entries; string-array and plurals become nested lists of their item elements, keyed by
     * quantity or else Item_0, Item_1 in order. A file that fails to parse, or lacks a non-empty
     * lang_name and lang_code, gives null.
     */
    public static PropertyList loadLocalization(File localizationFile) {
        TrackingInputStream reader = null;

        XmlPullParser parser = new KXmlParser();

        PropertyList items;

        try {
            reader = TrackingInputStream.wrap(
                    Archives.openFile(localizationFile)
            );
            items = new PropertyList();

            parser.setInput(reader, Codecs.CHARSET_NAME);

            String key = null;
            String index = null;

            String value = null;

            PropertyList rows = null;

            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                final String tag = parser.getName();

                if (eventType == XmlPullParser.START_TAG) {
                    // value restarts at each string or item and collects every text event until
                    // the element closes.
                    if ("string".equalsIgnoreCase(tag)) {
                        key = parser.getAttributeValue(
                                (String) null, "name"
                        );

                        value = "";
                    }

                    if ("string-array".equalsIgnoreCase(tag)) {
                        key = parser.getAttributeValue(
                                (String) null, "name"
                        );

                        rows = new PropertyList();
                    }
                    if ("plurals".equalsIgnoreCase(tag)) {
                        key = parser.getAttributeValue(
                                (String) null, "name"
                        );

                        rows = new PropertyList();
                    }
                    // Example: an item with quantity one inside plurals is stored under one, which
                    // getPlural reads for a count of 1.
                    if ("item".equalsIgnoreCase(tag)) {
                        index = parser.getAttributeValue(
                                (String) null, "quantity"
                        );

                        value = "";
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if ("string".equalsIgnoreCase(tag)) {
                        items.putString(key, value);
                    }
                    if ("string-array".equalsIgnoreCase(tag)) {
                        items.putProperties(key, rows);
                    }
                    if ("plurals".equalsIgnoreCase(tag)) {
                        items.putProperties(key, rows);
                    }

                    if ("item".equalsIgnoreCase(tag)) {
                        // An item outside an array or plurals aborts the whole file.
                        if (rows == null) {
                            throw new IllegalArgumentException();
                        } else {
                            rows.putString(
                                    index != null ? index : "Item_" + rows.keys().length,
                                    value
                            );
                        }

                        index = null;
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    // A backslash before an apostrophe is dropped, and a backslash followed by n
                    // becomes a newline.
                    value = value + parser.getText()
                    .replaceAll("\\\\'", "'")
                    .replaceAll("\\\\n", "\n");
                }
            }
        } catch (Exception e1) {
            CommonUtils.log(e1);

            items = null;
        } finally {
            IoUtils.closeQuietly((Closeable) reader);
        }

        final String name = items != null ? items.getString("lang_name", (String) null) : null;
        final String languageCode = items != null ? items.getString("lang_code", (String) null) : null;

        return name != null && name.length() != 0 &&
                languageCode != null && languageCode.length() != 0 ?
                items : null;
    }

    /**
     * A stored path counts when its parent is readable and writable, even if the folder itself
     * does not exist yet; otherwise the default folder is used.
     */
    final File loadStorageDirectory() {
        final String path = platform.getPreference("AppDataDirectory", null);

        if (path != null) {
            final File dir = new File(path);

            if (isUsableDirectory(dir)) {
                return dir;
            }
        }

        return getDefaultStorageDirectory();
    }

    /**
     * Only stores the preference; storageDirectory is read from it at the next construction. An
     * unusable folder gives a warning.
     */
    void setStorageDirectory(File file) {
        if (isUsableDirectory(file)) {
            platform.setPreference(
                "AppDataDirectory",
                file != null ?
                    file.getAbsolutePath() : null
            );
        } else {
            showWarning("Invalid storage directory");
        }
    }

    /**
     * Created on each call when absent.
     */
    private File getDefaultStorageDirectory() {
        final File dir = new File(getConfigDirectory(), "Dictionaries");

        FileUtils.createDirectories(dir);

        return dir;
    }

    /**
     * A null folder or a failing check gives false.
     */
    private boolean isUsableDirectory(File dir) {
        try {
            final File parentDir = dir.getParentFile();

            return parentDir != null &&
                    parentDir.canRead() &&
                    parentDir.canWrite();
        } catch (Exception e1) {
            return false;
        }
    }

    /**
     * A fixed subfolder of the path platformInfo.getTitle() gives.
     */
    final File getConfigDirectory() {
        return new File(platformInfo.getTitle(), "Alpus.Config");
    }

    public String getStoragePath() {
        return MainController.storageDirectory.getAbsolutePath();
    }

    public static String getStorageUrl() {
        return FileUtils.toUrl(MainController.storageDirectory);
    }

    /**
     * Legacy platforms get a data URI with the file's content, others a file URL.
     */
    public static String toUrl(File file) {
        return platformInfo.usesLegacyUrls() ?
                FileUtils.toDataUri(file) :
                FileUtils.toUrl(file);
    }

    /**
     * The cached folder is used while it exists; otherwise the stored preference, and failing that
     * the folder from platformInfo.getAuthor().
     */
    final File getLastDirectory() {
        if (lastDirectory == null ||
                !lastDirectory.isDirectory()
                ) {

            lastDirectory = new File(
                platform.getPreference(
                    "LastDirectory",
                    platformInfo.getAuthor()
                )
            );
            if (!lastDirectory.isDirectory()) {
                lastDirectory = new File(platformInfo.getAuthor());
            }
        }

        return lastDirectory;
    }

    /**
     * A null folder stores null.
     */
    void setLastDirectory(File dir) {
        lastDirectory = dir;

        platform.setPreference(
                "LastDirectory",
                dir != null ?
                        dir.getAbsolutePath() : null
        );
    }

    /**
     * A fresh snapshot of the preferences for each lookup request.
     */
    final PropertyList getPreferenceProperties() {
        PropertyList properties = new PropertyList();

        preferences.save(properties);

        return properties;
    }

    final FormatHelper getFormatter() {
        return new ArticleTitleFormatter();
    }

    public int getSplitLayoutPercent() {
        return preferences.wideLayoutSplit;
    }

    public static MainController getInstance() {
        return MainController.instance;
    }

    public static boolean isEmbeddedPlatform() {
        return platformInfo != null && platformInfo.isEmbedded();
    }

    /**
     * Shown relative to the host's root path when there is one and native code is unavailable;
     * else absolute.
     */
    public static String getDisplayPath(File file) {
        return platformInfo.getRootPath() != null && !CommonUtils.isNativeAvailable ?
                    FileUtils.relativePathFrom(new File(platformInfo.getRootPath()), file) :
                    file.getAbsolutePath();
    }

    static {
        // Runs before any instance exists, so the constructor's library copy and handleUrl find
        // these ready.
        nativeLibraryNamesWindows = new String[]{
            "PortableRuntime.dll",
            "Hunspell.dll"
        };

        nativeLibraryNamesMac = new String[]{
            "libPortableRuntime.dylib",
            "libHunspell.dylib"
        };

        nativeLibraryNamesLinux = new String[]{
            "libPortableRuntime.so",
            "libHunspell.so"
        };

        archiveFileFilter = new ImportFileFilter();
        dictionaryFileFilter = FileUtils.createFilter(Archives.allExtensions(), null, true, true);
        archiveDirectoryFilter = FileUtils.createFilter(null, Archives.ZIP.getExtensions(), true, true);

        wikiUrlPattern = Pattern.compile(
                "^(http|ftp|file)[s]?://(.+?)/wiki/(.+?)$",
                Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE
        );
        wikiOldIdUrlPattern = Pattern.compile(
                "^(http|ftp|file)[s]?://(.+?)/wiki/(.+?)\\?oldid=[0-9]+$",
                Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE
        );
        wikiTitleUrlPattern = Pattern.compile(
                "^(http|ftp|file)[s]?://(.+?)/wiki/\\?title=(.+?)&oldid=[0-9]+$",
                Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE
        );
    }

    /**
     * Toolbar button press (released false) and release (released true), from the host's
     * toolbar handlers. ButtonPressTask takes true for a release (it schedules the tap) and false
     * for a press (it schedules the hold check).
     */
    public void select(int button, boolean released) {
        runOnUi(new ButtonPressTask(this, released, button));
    }

    public void menuAction3() {
        runOnUi(new FileChooserTask(this));
    }

    public void menuAction4() {
        runOnUi(new RenameTask(this));
    }

    public void openSettings() {
        showSettings(preferences);
    }

    /**
     * Called after the host deleted the settings folder: the preferences are read again and the
     * page is rebuilt.
     */
    public void resetSettings() {
        loadPreferences();
        updatePage();
    }

    public void reportFailure() {
        CommonUtils.logError("page load failed");
    }

    boolean clipboardScanning;

    public boolean isClipboardScanning() {
        return clipboardScanning;
    }

    /**
     * Each toggle takes a new token, which ends any earlier scan loop at its next tick. The
     * clipboard's current text becomes the baseline, so text copied before scanning began is not
     * looked up.
     */
    public void applyToggle(boolean scanning) {
        clipboardScanning = scanning;
        clipboardToken = nextRandomLong();
        if (scanning) {
            clipboardText = platform.getClipboardText();
            scanClipboard(clipboardToken);
        }
    }

    /**
     * The clipboard text seen at the scanner's last look, and the token of the latest toggle: a
     * scan pass whose token is no longer current stops.
     */
    String clipboardText;
    long clipboardToken;

    /**
     * While the clipboard scanner is on, the host's clipboard text (getDirectory) is read on the UI
     * thread every 500 ms, and text copied since the last look, in any program, is looked up.
     */
    void scanClipboard(final long token) {
        if (clipboardScanning && token == clipboardToken) {
            final String text = platform.getClipboardText();

            // Blank or unchanged text is not looked up; the new text becomes the baseline either
            // way.
            if (text.trim().length() != 0 && !text.equals(clipboardText)) {
                search(text.trim());
            }
            clipboardText = text;
            // Posts itself again with the same token; a later toggle changes the token and ends
            // the loop.
            platform.postDelayed(() -> scanClipboard(token), 500);
        }
    }

    /**
     * Token of the latest button press; a ButtonReleaseTask acts only while it still matches.
     */
    long pressToken;
    /**
     * Set when a hold was handled, so the next press is not also taken as a tap.
     */
    boolean holdHandled = false;
    /**
     * Token of the latest input change; an InputChangeTask searches only while it still matches.
     */
    long inputToken;

    /**
     * UserPreferences defaults the wide layout to this. Only an embedded platform counts as small.
     */
    static boolean isLargeScreen() {
        return !isEmbeddedPlatform();
    }

    /**
     * Pending popup lookups: PutPendingTask adds an id under its key, RemovePendingTask drops it.
     */
    final HashMap<Long, Long> pendingIds = new HashMap<Long, Long>();
    /**
     * Word of the running popup lookup, cleared when that lookup is cancelled.
     */
    String popupWord = null;
    /**
     * Set by ProgressShowTask; ProgressUpdateTask adds memory lines only once progress has shown
     * for a while, at most every 3 s (lastMemoryCheck).
     */
    long lastProgressUpdate = 0;
    long lastMemoryCheck = 0;
    long progressStart = 0;
    /**
     * Set by UpdaterStartRunner, run and cleared once by PendingTaskRunner.
     */
    Runnable pendingTask = null;

    /**
     * Exerciser > Vocabulary exerciser (host MenuActionHandler9). The core has no exerciser of its
     * own; VocabularyExerciser asks for words taken at random from the browsing history.
     */
    public void menuAction9() {
        final File file = getBrowsingHistoryFile();

        DiskList.countEntries(file, new RandomIndexCallback(this, file, new VocabularyExerciser(this)));
    }

    /**
     * The page's load handler sends nav://splash once the document has loaded (CommandDispatcher).
     * Marking the page ready runs the queued scripts; the home screen (splash header, licence
     * banner, dictionary list) is then built by HomePageBuilder once the lookup server is idle.
     */
    void showSplash() {
        markPageReady();
    }

    /**
     * Optional argument after "nav://splash", kept by CommandDispatcher.
     */
    String splashArgument = null;

    /**
     * Set by HomePageBuilder: gestures are on only when the setting asks for them and the host
     * allows them (requestLock).
     */
    boolean homeEnabled = false;

    /**
     * First home-page build only: HomePageBuilder then shows the busy marker until RestorePosition
     * runs.
     */
    boolean needsRestore = true;

    /**
     * A URL that HomePageBuilder opens once the home page is built; null for none.
     */
    String pendingNavigation = null;

    /**
     * Run by HomePageBuilder each time the home page has been built; null for none.
     */
    Runnable afterHome = null;

    /**
     * A word to look up one second after the home page is built (PendingLookupTask); null for none.
     */
    String pendingLookup = null;

    /**
     * The results chooser that nav://list shows again in list mode; ClearPageState drops it when
     * the home page is built.
     */
    MultipleChooser resultChooser = null;

    /**
     * Selection state of the last results, dropped by ClearPageState with them.
     */
    Object cachedMeta = null;

    /**
     * Static, so every instance shares this tracker.
     */
    static final PageTracker pageTracker = new PageTracker();

    /**
     * Statistics of the document open in the viewer; HomePageBuilder reloads it and offers to
     * reopen the viewer when it is not null.
     */
    ViewerStatistics viewerStats = null;

    /**
     * The viewer's index file: statistics of the open document. Replace mode (a document turned
     * into a dictionary) keeps its own, so the open viewer document is left alone.
     */
    static File statsFile(MainController main, boolean replace) {
        return new File(new File(main.getConfigDirectory(), replace ? "ViewerImport" : "Viewer"), "Index.props");
    }

    /**
     * The viewer's pages (Page-N.txt) stand beside its index file, so deleting the folder closes
     * the document (DeleteFileTask) and a build starts from an empty folder.
     */
    static File pagesDirectory(MainController main, boolean replace) {
        return statsFile(main, replace).getParentFile();
    }

    /** Where the viewer keeps its copies of the documents it opens and the dictionaries built of them. */
    File workDir() {
        // Created on each call when absent.
        File dir = new File(getConfigDirectory(), "ViewerFiles");
        dir.mkdirs();
        return dir;
    }

    /** The mode of the viewer menu last shown: open documents (false) or import them as dictionaries. */
    boolean viewerImportMode = false;

    /**
     * Viewer > Viewer: the viewer's menu of sources in the given mode. Its third item shows the
     * menu in the other mode; a file path on the clipboard is offered too.
     */
    public void setActive(boolean importMode) {
        viewerImportMode = importMode;
        String file = getString("desktop_menu_item_open");
        String url = getString(importMode ? "viewer_import_url" : "viewer_open_url");
        String other = importMode ? getString("dnd_open_in_viewer") : MainController.optionImportDictionary;
        String path = platform.getClipboardText();
        ArrayList<String> items = new ArrayList<String>(Arrays.asList(file, url, other));
        // The clipboard text is offered only when it names an existing file.
        if (path != null && path.length() != 0 && new File(path).isFile()) {
            items.add(path);
        }
        String[] options = items.toArray(new String[0]);
        showChoiceDialog(new ViewerMenuListener(this, options, file, other, importMode, url, path), getString("desktop_menu_viewer"), options);
    }

    /** The menu's item for the other mode: the menu again, in that mode. */
    void setImportMode(boolean importMode) {
        setActive(!importMode);
    }

    /**
     * The chooser uses the mode the menu was last shown in, and passes no approve label.
     */
    void openFileDialog() {
        showFileChooser(new FileChooser(this, getString("desktop_menu_viewer"), null,
                new ViewerFileCallback(this, viewerImportMode), true, false, null, false, false, false));
    }

    void openPath(String path, boolean importMode) {
        openFile(new File(path), importMode);
    }

    /** The document is copied into workDir first: the viewer's delete removes its copy, not the file. */
    void openFile(File file, boolean importMode) {
        // The token marks the busy state and names the copy: token 255 gives Document-ff, and a
        // negative token gives 16 hex digits.
        long token = nextRandomLong();
        beginBusy(token);
        ExecThread.startNamed(new CopyAndOpenTask(this, file, new File(workDir(), "Document-" + Long.toHexString(token)), token, importMode), "Viewer/Copy");
    }

    void openUrl(String url, boolean importMode) {
        // The monitor's limit serves both as busy id and file name suffix.
        ProgressMonitor monitor = createProgress();
        beginBusy(monitor.getLimit());
        ExecThread.startNamed(new UrlFetchTask(this, url, new File(workDir(), "Document-" + Long.toHexString(monitor.getLimit())), monitor, importMode), "Viewer/URL");
    }

    /** Viewer > Open clipboard: the clipboard's text, opened as a document. */
    public void toggle(boolean importMode) {
        openTextInViewer(this, platform.getClipboardText(), importMode, getString("desktop_menu_item_open_clipboard"));
    }

    static void openTextInViewer(MainController main, String text, boolean importMode, String name) {
        // Same token scheme as openFile: busy id and copy name.
        long token = main.nextRandomLong();
        main.beginBusy(token);
        ExecThread.startNamed(new OpenContentTask(main, text, new File(main.workDir(), "Document-" + Long.toHexString(token)), importMode, name, token), "Viewer/Text");
    }

    /** Splits the file into pages (ViewerOpenTask), or in import mode builds a dictionary of it. */
    static void openContent(MainController main, boolean importMode, String name, File file, String encoding) {
        main.runOnUi(new ViewerOpenTask(main, file, importMode, name, encoding));
    }

    /** nav://openViewer (the home page's button) and a finished build: the document at the page reached. */
    public void openViewer() {
        runOnUi(new LoadIndexTask(this));
    }

    /** Turns the viewer's page by the offset; with no document the viewer's box is hidden. */
    static void openPage(MainController main, int offset) {
        main.runOnUi(new ViewerJumpTask(main, offset));
    }

    void refreshViewer() {
        // Offset 0 redraws the current page.
        openPage(this, 0);
    }

    void showViewerOptions() {
        runOnUi(new ShowEncodingMenu(this));
    }

    /**
     * Closes the open document: its pages go, the copy too where deleteFile is set; then onDone
     * runs (the reload with another encoding).
     */
    static void loadViewer(MainController main, boolean deleteFile, boolean reportDeleted, Runnable onDone) {
        main.runOnUi(new DeleteViewerDocument(main, deleteFile, reportDeleted, onDone));
    }

    /**
     * The viewer's import mode (CleanupAndSelectTask): an entry that waits in entryStore for the
     * built dictionary's import. Nothing found in either part fills them, so none waits here.
     */
    final ArrayList<com.cyrezo.fora.dictionary.Dictionary> entryStore = new ArrayList<com.cyrezo.fora.dictionary.Dictionary>();
    com.cyrezo.fora.dictionary.Dictionary pendingEntry = null;

    /**
     * A whole page around the given body HTML, for setStatusPair before the home page is loaded
     * (ExtractProgress shows the first-start extraction progress this way).
     */
    String buildPopupHtml(String body) {
        return HtmlUtil.buildHtmlDocument(AppVersion.getVersionString(), null, null, null, null, null, null, null, null, null, null, null, null, body);
    }

    /**
     * Add to profile (SelectionHandler): ids already in the profile are enabled, extra ids are
     * appended enabled (LookupServer.toggleDictionary through postAtTime). Only the last post
     * carries the refresh.
     */
    /**
     * Options > Sort dictionaries: the current profile's dictionaries are sorted by name, or by
     * source language then name, ascending or inverse; then the profile is saved and published.
     */
    static void setSearchOptions(MainController owner, boolean byLanguage, boolean inverse) {
        // The profile version, the comparator and syncRunnableA go to the server together.
        owner.lookupServer.sortProfile(owner.dictionarySet.version, com.cyrezo.fora.dictionary.Dictionary.comparator(byLanguage, inverse), owner.syncRunnableA);
    }

    static void addToProfile(MainController owner, ArrayList<Long> dictIds, ArrayList<Long> extraIds) {
        ArrayList<Long> all = new ArrayList<Long>(dictIds);
        all.addAll(extraIds);

        for (int i = 0; i < all.size(); i++) {
            // Example: ids [4, 7] and extras [9] post 4, 7 and 9 in that order; empty lists post
            // nothing.
            owner.lookupServer.postAtTime(all.get(i), i == all.size() - 1 ? owner.syncRunnableA : null);
        }
    }

    /**
     * The disk-list line last drawn at random (RandomPickApplyTask); null when the draw found none.
     */
    com.cyrezo.fora.disklist.Entry selectedLine = null;

    // ---- members joined for callers in other files ----

    /**
     * ImportDictionaryTask's entry into the import chain: prepareImports asks for each file's
     * options, then runImports imports them in order.
     */
    static void importAll(MainController host, ArrayList queue, ArrayList queue2, FileRequest[] options, Runnable extractProgress) throws com.cyrezo.fora.core.InterruptedException {
        host.prepareImports(queue, queue2, options, extractProgress);
    }

    /**
     * Id of a dictionary whose store reload ImportDictionaryTask starts after an import; -1 means
     * none.
     */
    final SyncLongCounter cancelToken = new SyncLongCounter(-1L);

    /**
     * Ends an import: a new one may start (see startImport).
     */
    void clearImportState() {
        syncFlag.set(false);
    }
}
