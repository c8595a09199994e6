/*
 * Builds and runs the JavaFX desktop window and acts as the ActivityHost through which the core
 * controller drives it. The left side holds a search field, a suggestion list and a web view; the
 * optional right-hand pane is an audio player with a file list and a queue. start lays out every
 * control, wires it to a handler object that is given this host, constructs the MainController and
 * restores the window geometry from preferences, while attach adds the icon, tooltips and menu bar
 * from the core it receives. Player methods share state through the track, pending-file,
 * play-list, queue and index fields. Work on background threads is tagged with a fresh random id
 * kept in a field, and UI updates go back through postLater or postDelayed.
 */
package com.cyrezo.fora.ui;

import de.codecentric.centerdevice.MenuToolkit;

import com.cyrezo.fora.ActivityHost;
import com.cyrezo.fora.ArchiveExtractor;
import com.cyrezo.fora.DictionaryStore;
import com.cyrezo.fora.MainController;
import com.cyrezo.fora.DialogController;
import com.cyrezo.fora.ItemInfo;
import com.cyrezo.fora.TextListener;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.core.util.EncodingConstants;
import com.cyrezo.fora.core.util.FlagHolder;
import com.cyrezo.fora.core.util.ForaThread;
import com.cyrezo.fora.core.util.MutableLong;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.dictionary3.ArchiveReader;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.text2.TextUtils;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.OperatingSystem;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class FXAppHost extends Application implements ActivityHost, EncodingConstants {
	Stage stage;
	
	/**
	 * Main search input; its text listener and key handlers are attached in start, and submitInput
	 * reads the suggestion list beside it.
	 */
	TextField inputField;
	ListView suggestionList;
	private WebView webView;
	WebEngine webEngine;
	CheckMenuItem clipboardScannerItem;
	
	private BorderPane rootPane;

	private HBox mainBox;
	
	/**
	 * Right-hand player pane; the player counts as visible exactly when this box is a child of
	 * mainBox, as isPlayerVisible checks.
	 */
	VBox playerBox;
	private Button clearPlayerButton;
	private Button folderButton;
	TextField playerInput;
	ListView playerList;
	/**
	 * Queue list; it sits in playerListPane only while queuedFiles is non-empty, as
	 * refreshPlayerList arranges.
	 */
	ListView resultList;
	Label playerStatusLabel;
	private HBox playerButtonBar;
	private VBox playerListPane;
	
	/**
	 * Track now playing; stopPlayback closes its player and resets it to null.
	 */
	AudioPlayerThread currentTrack = null;
	/**
	 * File to play next instead of moving through the list; advancePlayer plays it and then clears
	 * it.
	 */
	File pendingFile = null;
	boolean isPlaying = false;
	long startTime = System.currentTimeMillis();
	boolean isLoading = false;
	long pendingId = -1;
	File lastFile = null;
	/**
	 * Id of the latest startLoad call; each call replaces it with a new random value.
	 */
	long lastLoadId = -1;
	long lastActivityTime = System.currentTimeMillis();
	/**
	 * When true, the next submitInput call only resets it and sends nothing.
	 */
	boolean suppressSelection = false;
	long searchId = -1;
	/**
	 * Pattern shown as the default text of the find-files prompt.
	 */
	String lastSearch = "";
	public long lastAccessId = -1;
	/**
	 * Ids of the latest player file scan and playlist query; hiding the player sets both to -1, so
	 * a scan or query already running holds an id that no longer matches.
	 */
	long playerLoadId = -1;
	long queryId = -1;
	/**
	 * Files a random pick draws from; advancePlayer uses its length as the bound for the random
	 * offset.
	 */
	File[] shuffleFiles = new File[0];
	/**
	 * Files of the player list in display order; playIndex points into it and moveTrack wraps
	 * around its length.
	 */
	File[] playFiles = new File[0];
	/**
	 * Queued File objects; moveTrack takes and removes entry 0 before falling back to playFiles.
	 */
	ArrayList queuedFiles = new ArrayList();
	/**
	 * -1 means no track has been selected yet; the first forward step gives (-1 + n + 1) % n = 0.
	 */
	int playIndex = -1;
	
	private DialogController appController;
	MainController coreApp;

	/** The native libraries, as stand-ins (stubs/). */
	final Hunspell hunspell = new Hunspell();
	final PortableRuntime portableRuntime = new PortableRuntime();
	
	/**
	 * Puts the string on the system clipboard as plain text; any exception is logged and turns
	 * into a false result.
	 */
	public static boolean copyToClipboard(String str) {
		try {
			Clipboard cb = Clipboard.getSystemClipboard();
			ClipboardContent content = new ClipboardContent();
			content.putString(str);
			cb.setContent(content);
			return true;
		} catch (Exception e) {
			CommonUtils.log(e);
			return false;
		}
	}
	
	/**
	 * Estimates a width in pixels that fits a title and a list of items: the title gets 48 px of
	 * padding, each item 32 px, and 8 px are added to the maximum. For example, a 100 px title and
	 * a 130 px item give max(148, 162) + 8 = 170. Null items are skipped, and with nothing to
	 * measure the result is 8.
	 */
	public static double measureWidth(String title, String[] items) {
		double maxWidth = 0;
		if (title != null) {
			Text text = new Text(title);
			text.applyCss();
			maxWidth = Math.max(maxWidth, 48 + text.getLayoutBounds().getWidth());
		}
		if (items != null) {
			for (String item: items) {
				if (item == null) {
					continue;
				}
				Text text2 = new Text(item);
				text2.applyCss();
				double width = 32 + text2.getLayoutBounds().getWidth();
				if (width > maxWidth) {
					maxWidth = width;
				}
			}
		}
		return maxWidth + 8;
	}
	
	public static void main(String[] args) {
		// Arguments are passed on only when the first one is non-empty; each is followed by a
		// space, so ["a", "b"] becomes "a b ".
		if (args.length != 0 && args[0].length() != 0) {
			StringBuilder str = new StringBuilder();
			for (String arg: args) {
				str.append(arg).append(" ");
			}
			MainController.showPendingMessage(str.toString());
		}
		launch(args);
	}
	
	/**
	 * Key releases on the field go to an EscapeKeyHandler created for that same field.
	 */
	private static void bindKeyHandler(TextField input) {
		input.setOnKeyReleased(new EscapeKeyHandler(input));
	}

	static void clearField(TextField field) {
		field.setText("");
		field.requestFocus();
	}

	/**
	 * Splits the text into words and replaces each word in place with its folded search key,
	 * keeping the order and count that splitWords produced.
	 */
	static String[] parseItems(String text) {
		String[] items = TextUtils.splitWords(text);
		for (int i = 0; i < items.length; i++) {
			items[i] = TextUtils.toFoldedSearchKey(items[i]);
		}
		return items;
	}
	
	@Override
	public void start(final Stage stage) {
		this.stage = stage;
		
		// The dialog host is created first so that getDialogs has a value before the core is
		// constructed.
		this.appController = new DialogHost(this, stage);
		
		stage.setTitle("Alpus");
		
		this.inputField = new TextField();
		this.inputField.textProperty().addListener(new InputChangeListener(this));
		this.inputField.setOnKeyPressed(new KeyNavigationHandler(this));
		// The field now has a pressed handler from KeyNavigationHandler and a released handler
		// from EscapeKeyHandler; they do not replace each other because they use different event
		// types.
		bindKeyHandler(this.inputField);
		final Button clearButton = new Button();
		clearButton.setGraphic(createIcon("clear_input.png"));
		bindClickHandler(clearButton, new TextFieldHostHandler(this));
		clearButton.setFocusTraversable(true);
		final Button searchButton = new Button();
		searchButton.setGraphic(createIcon("search.png"));
		// The search button gets one handler on press and another on release, by mouse or by key
		// through the EnterKeyHandler wrapper.
		bindReleaseOrPressHandler(searchButton, new StopSearchHandler(this), false);
		bindReleaseOrPressHandler(searchButton, new ShowHandler(this), true);
		searchButton.setFocusTraversable(true);
		
		this.suggestionList = new ListView();
		this.suggestionList.setEditable(false);
		this.suggestionList.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
		this.suggestionList.getSelectionModel().selectedIndexProperty().addListener(new SizeChangeListener(this));
		this.suggestionList.focusedProperty().addListener(new FocusChangeListener(this));
		this.suggestionList.setFocusTraversable(true);

		this.webView = new WebView();
		this.webView.setFocusTraversable(false);
		this.webEngine = this.webView.getEngine();
		this.webEngine.setJavaScriptEnabled(true);
		this.webEngine.setOnAlert(new WebCancelHandler(this));
		this.webEngine.locationProperty().addListener(new WebLoadListener(this));
		this.webEngine.getLoadWorker().stateProperty().addListener(new LoadStateListener(this));
		
		// Each toolbar handler receives the whole command array together with the button index, so
		// this array and resources below must have the same length and order.
		final int[] commands = new int[] {
				1,
				2,
				3,
				4,
				5
		};
		final String[] resources = new String[] {
				"tb_list32.png",
				"tb_back32.png",
				"tb_home32.png",
				"tb_next32.png",
				"tb_more32.png"
		};
		
		final Button[] buttons = new Button[commands.length];
		for (int i = 0; i < commands.length; i++) {
			final Button button = new Button();
			// Toolbar icons load at their natural size, unlike the 16 px icons from createIcon.
			button.setGraphic(new ImageView(new Image(CommonUtils.openResource(resources[i]))));
			final int index = i;
			bindReleaseOrPressHandler(button, new ListItemSelectHandler(this, commands, index), false);
			bindReleaseOrPressHandler(button, new ListItemOpenHandler(this, commands, index), true);
			button.setFocusTraversable(false);
			buttons[i] = button;
		}
		
		final HBox inputBox = new HBox(5);
		inputBox.alignmentProperty().set(Pos.CENTER);
		inputBox.getChildren().setAll(this.inputField, clearButton, searchButton);
		HBox.setHgrow(this.inputField, Priority.ALWAYS);
		
		final HBox buttonBox = new HBox(5);
		buttonBox.getChildren().setAll(buttons);
		buttonBox.alignmentProperty().setValue(Pos.CENTER);
		
		final VBox webPane = new VBox(5);
		webPane.getChildren().setAll(this.webView, buttonBox);
		VBox.setVgrow(this.webView, Priority.ALWAYS);
		
		final HBox topBox = new HBox(0);
		topBox.getChildren().setAll(this.suggestionList, webPane);
		HBox.setHgrow(webPane, Priority.ALWAYS);
		
		final VBox leftPane = new VBox(5);
		leftPane.getChildren().setAll(inputBox, topBox);
		VBox.setVgrow(topBox, Priority.ALWAYS);
		
		enableDragOpen(this.inputField);
		enableDragOpen(this.webView);
		
		this.playerInput = new TextField();
		this.playerInput.textProperty().addListener(new SearchTextListener(this));
		this.playerInput.setOnKeyPressed(new KeyNavigationHandler2(this));
		bindKeyHandler(this.playerInput);
		this.clearPlayerButton = new Button();
		this.clearPlayerButton.setGraphic(createIcon("clear_input.png"));
		bindClickHandler(this.clearPlayerButton, new SearchFieldClickHandler(this));
		this.clearPlayerButton.setFocusTraversable(true);
		this.folderButton = new Button();
		this.folderButton.setGraphic(createIcon("folder.png"));
		bindClickHandler(this.folderButton, new FoldersLabelHandler(this));
		this.folderButton.setFocusTraversable(true);
		// The same FileOpenTask instance is shared by the key-release and double-click handlers of
		// the player list.
		final FileOpenTask openTask = new FileOpenTask(this);
		this.playerList = new ListView();
		this.playerList.setEditable(false);
		this.playerList.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
		this.playerList.setOnKeyPressed(new ListKeyWrapHandler(this));
		this.playerList.setOnKeyReleased(new SearchKeyHandler(this, openTask));
		this.playerList.setOnMouseClicked(new ListDoubleClickHandler(this, openTask));
		this.playerList.setOnMouseReleased(new ListContextMenuHandler(this, stage));
		this.playerList.setFocusTraversable(true);
		this.playerStatusLabel = new Label();
		this.resultList = new ListView();
		this.resultList.setOnMouseReleased(new PlaylistContextMenuHandler(this, stage));
		final int[] commands2 = new int[] {
				1,
				2
		};
		final String[] resources2 = new String[] {
				"tbp_play.png",
				"tbp_stop.png"
		};
		final Button[] buttons2 = new Button[commands2.length];
		// Player buttons react only to mouse release, so they have no key binding, unlike the
		// toolbar above.
		for (int i = 0; i < commands2.length; i++) {
			final Button button = new Button();
			button.setGraphic(new ImageView(new Image(CommonUtils.openResource(resources2[i]))));
			button.setOnMouseReleased(new MenuActionMouseHandler(this, commands2, i));
			button.setFocusTraversable(false);
			buttons2[i] = button;
		}
		final HBox inputBox2 = new HBox(5);
		inputBox2.alignmentProperty().set(Pos.CENTER);
		inputBox2.getChildren().setAll(this.playerInput, this.clearPlayerButton, this.folderButton);
		HBox.setHgrow(this.playerInput, Priority.ALWAYS);
		
		this.playerButtonBar = new HBox(5);
		this.playerButtonBar.getChildren().setAll(buttons2);
		this.playerButtonBar.alignmentProperty().setValue(Pos.CENTER);
		this.playerListPane = new VBox(5);
		this.playerListPane.getChildren().setAll(this.playerList, this.playerStatusLabel, this.playerButtonBar);
		VBox.setVgrow(this.playerList, Priority.ALWAYS);
		
		this.playerBox = new VBox(5);
		this.playerBox.getChildren().setAll(inputBox2, this.playerListPane);
		VBox.setVgrow(this.playerListPane, Priority.ALWAYS);

		// The player controls get the second pair of drag handlers, while the search field and web
		// view got the first pair.
		enableDragAppend(this.playerInput);
		enableDragAppend(this.playerList);
		
		this.mainBox = new HBox(5);
		this.mainBox.setPadding(new Insets(5, 5, 5, 5));
		this.mainBox.getChildren().setAll(leftPane, this.playerBox);
		HBox.setHgrow(leftPane, Priority.ALWAYS);
		
		this.mainBox.layoutBoundsProperty().addListener(new WidthSyncListener(this));
		// The saved setting is read before the calls below, because setPlayerVisible writes the
		// setting again each time.
		final boolean playerVisible = isPlayerVisibleSetting();
		// playerBox is already a child of mainBox at this point; removing it first keeps the next
		// call from adding it twice, and it also runs the hide-side reset of ids and playback.
		setPlayerVisible(false);
		setPlayerVisible(playerVisible);
		this.rootPane = new BorderPane(this.mainBox);
		stage.setScene(new Scene(this.rootPane));
		
		// attach reads rootPane, stage and the player buttons, so all of them must exist before
		// the core calls it.
		new MainController(this);
		
		stage.setOnCloseRequest(new WindowCloseRequestHandler(this));
		stage.setOnHiding(new WindowHidingHandler(this));
		
		// One listener object watches all four window bounds, and it is registered before the
		// saved geometry is applied, so the setX and setWidth calls below also reach it.
		final WindowBoundsListener boundsListener = new WindowBoundsListener(this, stage);
		stage.xProperty().addListener(boundsListener);
		stage.yProperty().addListener(boundsListener);
		stage.widthProperty().addListener(boundsListener);
		stage.heightProperty().addListener(boundsListener);
		
		final Rectangle2D bounds = Screen.getPrimary().getVisualBounds();
		
		// The default X centres a 1024 px window on the primary screen; the cast applies before
		// the division, so a 1920 px wide screen gives 896 / 2 = 448. A stored value that is not
		// an integer makes parseInt throw.
		stage.setX(Integer.parseInt(getPreference("WindowX", String.valueOf((int) (bounds.getWidth() - 1024) / 2))));
		stage.setY(Integer.parseInt(getPreference("WindowY", String.valueOf(0))));
		stage.setWidth(Integer.parseInt(getPreference("WindowWidth", String.valueOf(1024))));
		stage.setHeight(Integer.parseInt(getPreference("WindowHeight", String.valueOf((int) bounds.getHeight()))));
		stage.widthProperty().addListener(new LayoutChangeListener(this));
		stage.heightProperty().addListener(new PanelChangeListener(this));

		stage.focusedProperty().addListener(new HomeFileListener(this));
		stage.show();
		
		// The suggestion list starts with no preferred width once the window is shown.
		this.suggestionList.setPrefWidth(0);
		if (isPlayerVisible()) {
			// Focus work for the player runs two seconds after showing, and only when the player
			// pane is open.
			postDelayed(new FocusRunnable(this), 2000);
		}
    }

	/**
	 * Chooses what plays after a track. A pending file wins and is consumed. In random mode the
	 * queue goes first; otherwise a random offset in [0, shuffleFiles.length) is added to
	 * playIndex, and the list scrolls to the new row. In normal mode it steps forward one row, or
	 * takes the queue head when the queue is shown and non-empty.
	 */
	final void advancePlayer() {
		if (this.pendingFile == null && isPlayRandom()) {
			if (hasQueuedFiles()) {
				moveTrack(1, true);
			} else {
				moveTrack(CommonUtils.getRandom().nextInt(this.shuffleFiles.length), false);
				scrollToCurrent();
			}
		} else if (this.pendingFile == null) {
			moveTrack(1, hasQueuedFiles());
		} else {
			playFile(this.pendingFile);
			this.pendingFile = null;
		}
	}
	
	/**
	 * Sets the current file as the pending file so that the next advancePlayer plays it again,
	 * posts the now-playing update for it without navigating, and then stops the current track.
	 */
	final void restoreTrack() {
		if (this.currentTrack != null) {
			this.pendingFile = this.currentTrack.file;
			startPlayback(this.currentTrack.file, false);
		}
		stopPlayback();
	}
	
	/**
	 * A fresh random id is stored before the split-layout task is scheduled 100 ms later, so each
	 * call replaces the id the previous call stored.
	 */
	final void startLoad() {
		final long id = CommonUtils.randomLong();
		this.lastLoadId = id;
		runDelayed(new SplitLayoutTask(this, id));
	}

	/**
	 * Searches the playlist for the trimmed player input on its own named thread, first storing
	 * the query's id in queryId.
	 */
	final void runQueryUpdate() {
		final String query = this.playerInput.getText().trim();
		final long id = CommonUtils.randomLong();
		this.queryId = id;
		ForaThread.startNamed(new SearchTask(this, query, id), "Query/Playlist Updater");
	}
	
	/**
	 * Shows the queue list between the player list and the status label while the queue has
	 * entries and removes it when the queue is empty. The row nodes are built on the calling
	 * thread, and the list itself is reset later on the FX thread.
	 */
	final void refreshPlayerList() {
		if (this.queuedFiles.size() != 0) {
			if (!this.playerListPane.getChildren().contains(this.resultList)) {
				this.playerListPane.getChildren().setAll(this.playerList, this.resultList, this.playerStatusLabel, this.playerButtonBar);
			}
		} else {
			this.playerListPane.getChildren().remove(this.resultList);
		}
		final HBox[] rows = new HBox[this.queuedFiles.size()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = buildRow((File) this.queuedFiles.get(i), false);
		}
		postLater(new ListResetter(this, rows));
	}

	/**
	 * Builds a list row for a file. The label is the name passed through stripExtension, and the
	 * tooltip adds the parent location. Plain files without appendFolder get only the label;
	 * directories and appendFolder rows add a greyed suffix "(grandparent/parent/name)". For
	 * example, /music/rock/song.mp3 with appendFolder gives the suffix "(music/rock/song.mp3)".
	 */
	HBox buildRow(File entry, boolean appendFolder) {
		final String name = entry.getName();
		final String label = FileUtils.stripExtension(name);
		
		final String tooltip = label + "\n" + formatString("desktop_player_location", -1, FileUtils.describePath(entry.getParentFile()));
		
		final Label labelWidget = new Label(label);
		attachTooltip(labelWidget, tooltip);
		if (!appendFolder && !entry.isDirectory()) {
			return new HBox(labelWidget);
		}
		
		final String folder = entry.getParentFile().getName();
		final File grandParent = entry.getParentFile().getParentFile();
		// With no grandparent the category part is left out, giving "(parent/name)".
		final String category = grandParent != null ? grandParent.getName() : null;
		final String value = "(" + (category != null ? category + "/" : "") + folder + "/" + name + ")";
		final Label valueWidget = new Label(value);
		valueWidget.setDisable(true);
		attachTooltip(valueWidget, tooltip);
		final Rectangle gap = new Rectangle(4, 0);
		return new HBox(labelWidget, gap, valueWidget);
	}
	
	/**
	 * Each control gets its own hover flag and task id, which its enter and exit handlers share; a
	 * null text attaches no handlers at all.
	 */
	void attachTooltip(Control control, String text) {
		if (text != null) {
			final FlagHolder hoverFlag = new FlagHolder();
			final MutableLong hoverTaskId = new MutableLong();
			final Tooltip tooltip = new Tooltip(text);
			control.setOnMouseEntered(new TooltipShowHandler(this, hoverFlag, hoverTaskId, control, tooltip));
			control.setOnMouseExited(new TooltipHideHandler(this, hoverFlag, tooltip));
		}
	}

	private void playFile(final File file) {
		ForaThread.startNamed(new AudioPlayStart(this, file), "MP3 Player/" + file.getAbsolutePath());
	}
	
	/**
	 * When nothing is playing, currentTrack is null, the first line throws, and the catch leaves
	 * everything as it was, so this is also called when no track may exist.
	 */
	final void stopPlayback() {
		try {
			this.currentTrack.player.close();
			this.currentTrack.setStopRequested(true);
			this.currentTrack = null;
		} catch (Exception e) {
		}
	}

	/**
	 * With advanceQueue set and a queue showing, the queue head is removed, the queue view is
	 * rebuilt and that file plays. Otherwise the index moves by offset modulo the list length;
	 * adding the length first keeps it non-negative, so index 0 with offset -1 in a 5-entry list
	 * gives (0 + 5 - 1) % 5 = 4. An entry that is not a regular file clears the player input
	 * instead of playing.
	 */
	void moveTrack(final int offset, final boolean advanceQueue) {
		if (advanceQueue && hasQueuedFiles()) {
			final File file = (File) this.queuedFiles.get(0);
			this.queuedFiles.remove(0);
			refreshPlayerList();
			playFile(file);
		} else {
			this.playIndex = (this.playIndex + this.playFiles.length + offset) % this.playFiles.length;
			this.playerList.getSelectionModel().select(this.playIndex);
			if (0 <= this.playIndex && this.playIndex < this.playFiles.length) {
				final File file = this.playFiles[this.playIndex];
				if (file.isFile()) {
					playFile(file);
				} else {
					this.playerInput.clear();
				}
			}
		}
	}

	void startPlayback(File file, boolean navigate) {
		postLater(new NowPlayingLabelUpdate(this, file, navigate));
	}

	/**
	 * The message is shown now, and a status update is posted to run three seconds later.
	 */
	final void showStatus(String message) {
		this.playerStatusLabel.setText(message);
		postDelayed(new PlaybackStatusUpdate(this), 3000);
	}

	// keeps the current track near the middle of the visible rows
	final void scrollToCurrent() {
		if (this.playerList.getItems().size() != 0) {
			// Row height is taken from the first row plus 8 px. With 20 px rows and a 280 px list
			// the viewport is 280 / 28 = 10 rows, so playIndex 30 scrolls to 1 + 30 - 5 = 26.
			double rowHeight = 8 + ((HBox) this.playerList.getItems().get(0)).getHeight();
			int viewport = (int) (this.playerList.getHeight() / rowHeight);
			this.playerList.scrollTo(1 + this.playIndex - viewport / 2);
		}
	}

	/**
	 * Both conditions are needed: the queue must have entries and its list must currently be in
	 * the pane.
	 */
	final boolean hasQueuedFiles() {
		return this.playerListPane.getChildren().contains(this.resultList) && this.queuedFiles.size() != 0;
	}

	final boolean isPlayerVisible() {
		return this.mainBox.getChildren().contains(this.playerBox);
	}

	/**
	 * Showing adds the pane, reloads the saved player paths and focuses the player input. Hiding
	 * invalidates the running scan and query ids, stops playback, clears the now-playing state and
	 * moves focus back to the search field. Either way the web view takes part in focus traversal
	 * only while the player is hidden, a new layout load is scheduled and the choice is saved. The
	 * pane must be absent before showing it, or it is added a second time.
	 */
	void setPlayerVisible(boolean visible) {
		if (visible) {
			this.mainBox.getChildren().add(this.playerBox);
			restorePlayerFiles();
			this.playerInput.requestFocus();
		} else {
			this.playerLoadId = -1;
			this.queryId = -1;
			stopPlayback();
			startPlayback(null, false);
			this.mainBox.getChildren().remove(this.playerBox);
			this.inputField.requestFocus();
		}
		this.webView.setFocusTraversable(!visible);
		startLoad();
		savePlayerVisible(visible);
	}
	
	/**
	 * PlayerPath holds the encoded paths joined by newlines; split drops the trailing empty entry
	 * left by the final newline. Paths that no longer exist are skipped, a decode or read failure
	 * is logged, and when nothing is left no scan starts.
	 */
	final void restorePlayerFiles() {
		final ArrayList files = new ArrayList();
		try {
			final String paths = getPreference("PlayerPath", null);
			if (paths != null) {
				for (String name: StringUtils.decode(paths).split("\n")) {
					final File file = new File(name);
					if (file.exists()) {
						files.add(file);
					}
				}
			}
		} catch (Exception e) {
			CommonUtils.log(e);
		}
		if (files.size() != 0) {
			loadPlayerFiles((File[]) files.toArray(new File[files.size()]));
		}
	}
	
	/**
	 * Starts loading the given files and stores their absolute paths, each ending in a newline, in
	 * the same format restorePlayerFiles reads back.
	 */
	void savePlayerFiles(File[] files) {
		loadPlayerFiles(files);
		final StringBuilder paths = new StringBuilder();
		for (File file: files) {
			paths.append(file.getAbsolutePath()).append("\n");
		}
		setPreference("PlayerPath", StringUtils.encode(paths.toString()));
	}

	/**
	 * The scan thread receives the id stored here, and any later call or a hide replaces that
	 * stored id.
	 */
	void loadPlayerFiles(File[] paths) {
		final long id = CommonUtils.randomLong();
		this.playerLoadId = id;
		ForaThread.startNamed(new FileScanTask(this, paths, id), "Player File/Folder Loader");
	}
	
	/**
	 * Only the exact text "yes" counts as true for this setting and the two player flags below;
	 * any other stored value reads as false. Play-next defaults to yes, the others to no.
	 */
	private  boolean isPlayerVisibleSetting() {
		return "yes".equals(getPreference("PlayerVisible", "no"));
	}

	private void savePlayerVisible(boolean visible) {
		setPreference("PlayerVisible", visible ? "yes" : "no");
	}
	
	final boolean isPlayNext() {
		return "yes".equals(getPreference("PlayerPlayNext", "yes"));
	}
	
	void savePlayNext(boolean playNext) {
		setPreference("PlayerPlayNext", playNext ? "yes" : "no");
	}
	
	final boolean isPlayRandom() {
		return "yes".equals(getPreference("PlayerPlayRandom", "no"));
	}

	void savePlayRandom(boolean playRandom) {
		setPreference("PlayerPlayRandom", playRandom ? "yes" : "no");
	}
	
	/**
	 * Accepts a Scene or a Node, creates a new pair of drag handlers for each target and ignores
	 * any other type.
	 */
	private void enableDragOpen(Object target) {
		final DragOverHandler dragOverHandler = new DragOverHandler(this);
		final DragDropHandler dragDropHandler = new DragDropHandler(this);
		if (target instanceof Scene) {
			final Scene node = (Scene) target;
			node.setOnDragOver(dragOverHandler);
			node.setOnDragDropped(dragDropHandler);
		}
		if (target instanceof Node) {
			final Node node = (Node) target;
			node.setOnDragOver(dragOverHandler);
			node.setOnDragDropped(dragDropHandler);
		}
	}

	private void enableDragAppend(Object target) {
		final DragOverHandler2 dragOverHandler = new DragOverHandler2(this);
		final DragDropHandler2 dragDropHandler = new DragDropHandler2(this);
		if (target instanceof Scene) {
			final Scene node = (Scene) target;
			node.setOnDragOver(dragOverHandler);
			node.setOnDragDropped(dragDropHandler);
		}
		if (target instanceof Node) {
			final Node node = (Node) target;
			node.setOnDragOver(dragOverHandler);
			node.setOnDragDropped(dragDropHandler);
		}
	}
	
	@Override
	public ItemInfo getItemInfo() {
		// Returns a new DesktopPlatform on every call, including each settings-path lookup.
		return new DesktopPlatform(this);
	}

	@Override
	public DialogController getDialogs() {
		return this.appController;
	}

	@Override
	public ArchiveReader getArchiveReader() {
		return new DumpImporter(this);
	}

	@Override
	public DictionaryStore getDictionaryStore() {
		return new DictionaryBridge(this);
	}

	@Override
	public ArchiveExtractor getExtractor() {
		return new ArchiveAndImageBridge(this);
	}

	/** The native libraries' strings: UTF-8 in native memory, ended by a zero byte. */
	static ByteBuffer toNativeMemory(String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		return ByteBuffer.allocateDirect(bytes.length + 1).put(bytes).put((byte) 0).flip();
	}

	static String readString(ByteBuffer memory) {
		byte[] bytes = readBytesAndFree(memory);
		// Drops one trailing zero byte when there is one, so both terminated and unterminated
		// buffers decode the same way.
		return new String(bytes, 0, bytes.length > 0 && bytes[bytes.length - 1] == 0 ? bytes.length - 1 : bytes.length, StandardCharsets.UTF_8);
	}

	static String[] readLines(ByteBuffer memory) {
		String text = readString(memory);
		// Empty text yields an empty array rather than the one empty line that split would return.
		return text.isEmpty() ? new String[0] : text.split("\n");
	}

	/** The bytes of native memory; null stays null. The memory is freed with the buffer. */
	static byte[] readBytesAndFree(ByteBuffer memory) {
		if (memory == null) {
			return null;
		}
		byte[] bytes = new byte[memory.remaining()];
		// Copies the bytes through a duplicate, so the caller's buffer position does not move.
		memory.duplicate().get(bytes);
		return bytes;
	}
	
	@Override
	public void attach(MainController coreApp) {
		this.coreApp = coreApp;

		this.stage.getIcons().add(new Image(coreApp.openResource("app_icon72.png")));

		this.inputField.setTooltip(new Tooltip(getString("desktop_input_tooltip")));
		this.clearPlayerButton.setTooltip(new Tooltip(getString("desktop_player_clear_button_tooltip")));
		this.folderButton.setTooltip(new Tooltip(getString("desktop_player_folders_button_tooltip")));
		
		// The macOS application menu is built inside its own try block; if it fails, the error is
		// logged and the regular menu bar below is still built.
		if (OperatingSystem.isMac()) {
			try {
				final MenuToolkit toolkit = MenuToolkit.toolkit();
				final Menu appMenu = new Menu("Alpus");
				final MenuItem aboutItem = toolkit.createAboutMenuItem("Alpus");
				aboutItem.setOnAction(new RefreshHandler(this, coreApp));
				final MenuItem prefsItem = new MenuItem("Preferences...");
				prefsItem.setOnAction(new ResetHandler(this, coreApp));
				final MenuItem quitItem = toolkit.createQuitMenuItem("Alpus");
				quitItem.setOnAction(new StopHandler(this, coreApp));
				appMenu.getItems().addAll(
						aboutItem, new SeparatorMenuItem(),
						prefsItem, new SeparatorMenuItem(),
						toolkit.createHideMenuItem("Alpus"), toolkit.createHideOthersMenuItem(), toolkit.createUnhideAllMenuItem(), new SeparatorMenuItem(),
						quitItem
				);
				toolkit.setApplicationMenu(appMenu);
			} catch (Exception e) {
				CommonUtils.logException(e);
			}
		}

		final MenuBar menuBar = new MenuBar();
		final Menu fileMenu = new Menu(getString("desktop_menu_file"));
		menuBar.getMenus().add(fileMenu);
		final MenuItem importItem = new MenuItem(getString("desktop_menu_item_import"));
		importItem.setOnAction(new ImportHandler(this, coreApp));
		fileMenu.getItems().add(importItem);
		final MenuItem exportItem = new MenuItem(getString("desktop_menu_item_export"));
		exportItem.setOnAction(new ExportHandler(this, coreApp));
		fileMenu.getItems().add(exportItem);
		final MenuItem settingsItem = new MenuItem(getString("desktop_menu_item_settings"));
		settingsItem.setOnAction(new SettingsHandler(this, coreApp));
		fileMenu.getItems().add(settingsItem);
		final MenuItem customizeItem = new MenuItem(getString("desktop_menu_item_customize"));
		customizeItem.setOnAction(new CustomizeHandler(this, coreApp));
		fileMenu.getItems().add(customizeItem);
		// Ctrl+F4 is bound only off macOS, where the item is labelled exit instead of quit.
		final MenuItem quitItem = new MenuItem(OperatingSystem.isMac() ? getString("desktop_menu_item_quit") : getString("desktop_menu_item_exit"));
		quitItem.setOnAction(new ExitHandler(this, coreApp));
		if (!OperatingSystem.isMac()) {
			quitItem.setAccelerator(new KeyCodeCombination(KeyCode.F4, new KeyCombination.Modifier[]{KeyCombination.CONTROL_DOWN}));
		}
		fileMenu.getItems().add(quitItem);
		
		final Menu viewMenu = new Menu(getString("desktop_menu_view"));
		menuBar.getMenus().add(viewMenu);
		final MenuItem historyItem = new MenuItem(getString("desktop_menu_item_view_history"));
		historyItem.setOnAction(new HelpHandler(this, coreApp));
		// Each shortcut uses Command on macOS and Control elsewhere with the same letter key.
		historyItem.setAccelerator(OperatingSystem.isMac() ?
				new KeyCodeCombination(KeyCode.Y, new KeyCombination.Modifier[]{KeyCombination.META_DOWN}) :
				new KeyCodeCombination(KeyCode.Y, new KeyCombination.Modifier[]{KeyCombination.CONTROL_DOWN}));
		viewMenu.getItems().add(historyItem);
		final MenuItem bookmarksItem = new MenuItem(getString("desktop_menu_item_view_bookmarks"));
		bookmarksItem.setOnAction(new RedoHandler(this, coreApp));
		bookmarksItem.setAccelerator(OperatingSystem.isMac() ?
				new KeyCodeCombination(KeyCode.B, new KeyCombination.Modifier[]{KeyCombination.META_DOWN}) :
				new KeyCodeCombination(KeyCode.B, new KeyCombination.Modifier[]{KeyCombination.CONTROL_DOWN}));
		viewMenu.getItems().add(bookmarksItem);
		
		final Menu viewerMenu = new Menu(getString("desktop_menu_viewer"));
		menuBar.getMenus().add(viewerMenu);
		final MenuItem clipboardItem = new MenuItem(getString("desktop_menu_item_open_clipboard"));
		clipboardItem.setOnAction(new ToggleHandler(this, coreApp));
		clipboardItem.setAccelerator(OperatingSystem.isMac() ?
				new KeyCodeCombination(KeyCode.K, new KeyCombination.Modifier[]{KeyCombination.META_DOWN}) :
				new KeyCodeCombination(KeyCode.K, new KeyCombination.Modifier[]{KeyCombination.CONTROL_DOWN}));
		viewerMenu.getItems().add(clipboardItem);
		final MenuItem viewerToggleItem = new MenuItem(getString("desktop_menu_item_viewer"));
		viewerToggleItem.setOnAction(new CloseActionHandler(this, coreApp));
		viewerMenu.getItems().add(viewerToggleItem);
		
		final Menu scannerMenu = new Menu(getString("desktop_menu_scanner"));
		menuBar.getMenus().add(scannerMenu);
		this.clipboardScannerItem = new CheckMenuItem(getString("desktop_menu_item_clipboard_scanner"));
		this.clipboardScannerItem.setOnAction(new SettingToggleHandler(this, coreApp));
		this.clipboardScannerItem.setAccelerator(OperatingSystem.isMac() ?
				new KeyCodeCombination(KeyCode.S, new KeyCombination.Modifier[]{KeyCombination.META_DOWN}) :
				new KeyCodeCombination(KeyCode.S, new KeyCombination.Modifier[]{KeyCombination.CONTROL_DOWN}));
		// The checkbox starts from the core's current clipboard-scanning state.
		this.clipboardScannerItem.setSelected(coreApp.isClipboardScanning());
		scannerMenu.getItems().add(this.clipboardScannerItem);

		final Menu exerciserMenu = new Menu(getString("desktop_menu_exerciser"));
		menuBar.getMenus().add(exerciserMenu);
		final MenuItem exerciserItem = new MenuItem(getString("desktop_menu_item_vocabulary_exerciser"));
		exerciserItem.setOnAction(new MenuActionHandler9(this, coreApp));
		exerciserItem.setAccelerator(OperatingSystem.isMac() ?
				new KeyCodeCombination(KeyCode.E, new KeyCombination.Modifier[]{KeyCombination.META_DOWN}) :
				new KeyCodeCombination(KeyCode.E, new KeyCombination.Modifier[]{KeyCombination.CONTROL_DOWN}));
		exerciserMenu.getItems().add(exerciserItem);

		final Menu playerMenu = new Menu(getString("desktop_menu_player"));
		menuBar.getMenus().add(playerMenu);
		final MenuItem playerItem = new MenuItem(getString("desktop_menu_item_player"));
		playerItem.setOnAction(new ToggleFlagHandler(this));
		playerItem.setAccelerator(OperatingSystem.isMac() ?
				new KeyCodeCombination(KeyCode.N, new KeyCombination.Modifier[]{KeyCombination.META_DOWN}) :
				new KeyCodeCombination(KeyCode.N, new KeyCombination.Modifier[]{KeyCombination.CONTROL_DOWN}));
		playerMenu.getItems().add(playerItem);
		final MenuItem openItem = new MenuItem(getString("desktop_menu_item_open"));
		openItem.setOnAction(new OpenFileHandler(this, coreApp));
		playerMenu.getItems().add(openItem);
		final CheckMenuItem nextItem = new CheckMenuItem(getString("desktop_menu_item_play_next"));
		nextItem.setOnAction(new CheckItemHandler(this, nextItem));
		nextItem.setSelected(isPlayNext());
		playerMenu.getItems().add(nextItem);
		final CheckMenuItem randomItem = new CheckMenuItem(getString("desktop_menu_item_play_random"));
		randomItem.setOnAction(new CheckItemSelectHandler(this, randomItem));
		randomItem.setSelected(isPlayRandom());
		playerMenu.getItems().add(randomItem);
		
		final Menu utilitiesMenu = new Menu(getString("desktop_menu_utilities"));
		menuBar.getMenus().add(utilitiesMenu);
		final MenuItem copyItem = new MenuItem(getString("desktop_menu_item_copy"));
		copyItem.setOnAction(new MenuActionHandler(this, coreApp));
		utilitiesMenu.getItems().add(copyItem);
		final MenuItem moveItem = new MenuItem(getString("desktop_menu_item_move"));
		moveItem.setOnAction(new MenuActionHandler2(this, coreApp));
		utilitiesMenu.getItems().add(moveItem);
		final MenuItem deleteItem = new MenuItem(getString("desktop_menu_item_delete"));
		deleteItem.setOnAction(new MenuActionHandler3(this, coreApp));
		utilitiesMenu.getItems().add(deleteItem);
		final MenuItem renameItem = new MenuItem(getString("desktop_menu_item_rename"));
		renameItem.setOnAction(new MenuActionHandler4(this, coreApp));
		utilitiesMenu.getItems().add(renameItem);
		final MenuItem zipItem = new MenuItem(getString("desktop_menu_item_compress_zip"));
		zipItem.setOnAction(new MenuActionHandler5(this, coreApp));
		utilitiesMenu.getItems().add(zipItem);
		// The tar and find-files items exist only on Unix-like systems, so the Utilities menu has
		// a different number of items there.
		if (OperatingSystem.isUnixLike()) {
			final MenuItem tarItem = new MenuItem(getString("desktop_menu_item_compress_tar"));
			tarItem.setOnAction(new CreateArchiveHandler(this, coreApp));
			utilitiesMenu.getItems().add(tarItem);
		}
		final MenuItem uncompressItem = new MenuItem(getString("desktop_menu_item_uncompress"));
		uncompressItem.setOnAction(new MenuActionHandler6(this, coreApp));
		utilitiesMenu.getItems().add(uncompressItem);
		if (OperatingSystem.isUnixLike()) {
			final MenuItem findItem = new MenuItem(getString("desktop_menu_item_find_files"));
			findItem.setOnAction(new MenuActionHandler7(this));
			utilitiesMenu.getItems().add(findItem);
		}
		
		final Menu helpMenu = new Menu(getString("desktop_menu_help"));
		menuBar.getMenus().add(helpMenu);
		final MenuItem helpItem = new MenuItem(getString("desktop_menu_item_help"));
		helpItem.setOnAction(new MenuActionHandler8(this, coreApp));
		helpMenu.getItems().add(helpItem);
		final MenuItem aboutItem = new MenuItem(getString("desktop_menu_item_about"));
		aboutItem.setOnAction(new RefreshHandler2(this, coreApp));
		helpMenu.getItems().add(aboutItem);
		
		// A system menu bar is requested where the platform offers one; otherwise the bar sits at
		// the top of rootPane.
		menuBar.setUseSystemMenuBar(true);
		this.rootPane.setTop(menuBar);
	}
	
	@Override
	public void post(Runnable task) {
		// Runs the task at once on the calling thread, unlike postLater; a null task is ignored.
		if (task != null) {
			task.run();
		}
	}
	
	@Override
	public void setStatusPair(String url, String result) {
		postLater(new LoadContentTask(this, url));
	}
	
	@Override
	public void setStatus(String function) {
		postLater(new ExecuteScriptTask(this, function));
	}
	
	@Override
	public void setMessage(String input) {
		postLater(new SetTextTask(this, input));
	}
	
	@Override
	public boolean showInput(TextListener listener, String title, String message, String defaultValue) {
		return false;
	}
	
	@Override
	public void refresh() {
		postLater(new FocusInputTask(this));
	}
	
	@Override
	public void close() {
	}

	public void selectItem(int index, boolean forward) {
		this.coreApp.select(index, forward);
	}
	
	@Override
	public boolean requestBusy(boolean highlight) {
		postLater(new SetFlagAndRelayout(this, highlight));
		return true;
	}

	@Override
	public boolean requestLock(boolean highlight) {
		return false;
	}

	@Override
	public void setItems(String[] items) {
		postLater(new SetStringItems(this, items));
	}
	
	public void forwardInput(String url) {
		this.coreApp.navigate(url);
	}
	
	@Override
	public void setBusy(boolean changed) {
	}

	@Override
	public void showDocument(String requestedDocument) {
		getHostServices().showDocument(requestedDocument);
	}

	@Override
	public boolean exists(String input) {
		return false;
	}

	/**
	 * Settings.props lives in a config folder inside the directory named by the item info's title,
	 * resolved to an absolute path.
	 */
	public String getSettingsPath() {
		return new File(
				new File(getItemInfo().getTitle(), "Alpus.Config"),
				"Settings.props"
		).getAbsolutePath();
	}

	@Override
	public String getPreference(String key, String def) {
		// Each read and write goes to the properties file, so every preference call works on disk.
		return PropertyList.readProperty(new File(getSettingsPath()), key, def);
	}

	@Override
	public void setPreference(String key, String value) {
		PropertyList.writeProperty(new File(getSettingsPath()), key, value);
	}

	@Override
	public String getCurrentPath() {
		return null;
	}
	
	@Override
	public void postLater(Runnable task) {
		Platform.runLater(task);
	}

	@Override
	public void postDelayed(Runnable task, long delay) {
		// A positive delay schedules a runner that posts the task to the FX thread; zero or a
		// negative delay posts it straight away.
		if (delay > 0) {
			CommonUtils.schedule(new UiThreadRunner(this, task), delay);
		} else {
			postLater(task);
		}
	}

	public void runDelayed(Runnable task) {
		postDelayed(task, 100);
	}
	
	@Override
	public String getClipboardText() {
		final Clipboard clipboard = Clipboard.getSystemClipboard();
		// Returns "" when there is no clipboard or it holds no string, so callers never get null
		// here.
		return clipboard != null && clipboard.hasString() ? clipboard.getString() : "";
	}
	
	@Override
	public boolean isFileSupported(String value) {
		return copyToClipboard(value);
	}
	
	@Override
	public void openFile(File input) {
		ForaThread.startNamed(new Mp3PlayTask(this, input), "Player/" + input.getAbsolutePath());
	}
	
	@Override
	public void update() {
		// The core calls this at the end of its shutdown, so it is not shut down again here.
		// System.exit ends the JVM even if other non-daemon threads are still running.
		Platform.exit();
		System.exit(0);
	}

	final void findFiles() {
		this.coreApp.showPromptDialog(new FindRequestHandler(this), getString("desktop_find_files_title"), getString("desktop_find_files_message"), this.lastSearch);
	}
	
	void createTarArchive(File target) {
		// Does nothing unless the system is Unix-like and the target exists; a progress monitor is
		// created before the archive thread starts.
		if (OperatingSystem.isUnixLike() && target != null && target.exists()) {
			final ProgressMonitor monitor = this.coreApp.createProgress();
			ForaThread.startNamed(new ArchiveCreateTask(this, target, monitor), "Create Archive (Tar)/" + target.getAbsolutePath());
		}
	}
	
	final void submitInput() {
		if (this.suppressSelection) {
			this.suppressSelection = false;
		} else {
			// With no selection nothing is sent; otherwise the selected item's text is appended to
			// "InputSubmit", and the index is passed to the core after navigation.
			final int index = this.suggestionList.getSelectionModel().getSelectedIndex();
			if (index != -1) {
				forwardInput("InputSubmit" + this.suggestionList.getItems().get(index));
				this.coreApp.setListIndex(index);
			}
		}
	}
	
	public String getString(String id) {
		// Strings come from the MainController singleton rather than from coreApp.
		return MainController.getInstance().getString(id);
	}
	
	public String formatString(String id, int width, Object... args) {
		return MainController.getInstance().formatString(id, width, args);
	}
	
	private ImageView createIcon(String resource) {
		// Icons are scaled to 16×16 px, keeping their ratio and using smooth scaling.
		return new ImageView(new Image(CommonUtils.openResource(resource), 16, 16, true, true));
	}

	/**
	 * Mouse clicks reach the handler directly, while typed keys go through the EnterKeyHandler
	 * wrapper.
	 */
	private void bindClickHandler(final Node target, final EventHandler handler) {
		target.setOnKeyTyped(wrapKeyHandler(handler));
		target.setOnMouseClicked(handler);
	}
	
	/**
	 * release chooses between the released and pressed events for both mouse and key, so one
	 * button can hold one handler of each kind.
	 */
	private void bindReleaseOrPressHandler(final Node target, final EventHandler handler, final boolean release) {
		if (release) {
			target.setOnKeyReleased(wrapKeyHandler(handler));
			target.setOnMouseReleased(handler);
		} else {
			target.setOnKeyPressed(wrapKeyHandler(handler));
			target.setOnMousePressed(handler);
		}
	}
	
	private EventHandler wrapKeyHandler(final EventHandler handler) {
		return new EnterKeyHandler(this, handler);
	}
	
	public void addCopyMenu(final Control control, final String value) {
		final MenuItem item = new MenuItem(getString("desktop_dialog_copy"));
		item.setOnAction(new ActionHandler(this, value));
		control.setContextMenu(new ContextMenu(item));
	}
	
	/**
	 * Setting preferred, minimum and maximum to the same value pins the width so that layout
	 * cannot stretch or shrink the region.
	 */
	public static void setFixedWidth(final Region target, final double width) {
		target.setPrefWidth(width);
		target.setMinWidth(width);
		target.setMaxWidth(width);
	}
}
