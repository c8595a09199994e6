/*
 * Builds the main window's menu bar, plus an application menu on macOS, and sets the input field's
 * tooltip, with labels taken from host.translate. Each menu item gets a small handler object
 * holding this builder, and the handlers use its core and host fields when they fire. On every
 * platform, File gets one item and Help gets one or two.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.util.Platform2;

import de.codecentric.centerdevice.MenuToolkit;

import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;

class MainMenuBuilder implements Runnable {

    /**
     * Package-visible so that the handlers created in run can reach the controller and the host
     * through their builder field.
     */
    final MainController core;
    final FXAppHost host;

    MainMenuBuilder(final FXAppHost host, final MainController core) {
        super();
        this.host = host;
        this.core = core;
    }

    /**
     * Each call builds a new MenuBar and replaces whatever was at the top of rootPane.
     */
    @Override
    public void run() {
        // 入力フィールドの説明文を設定する。
        host.inputField.setTooltip(new Tooltip(host.translate("desktop_input_tooltip")));
        // メイン画面のメニューを構築する。
        // OSX用のメニューを構築する。
        if (Platform2.isMacOs()) {
            // アプリケーションメニューを構築。
            try {
                // Any Throwable from MenuToolkit is caught here, so a failure leaves out only the
                // application menu and the window menu bar below is still built.
                final MenuToolkit eToolkit = MenuToolkit.toolkit();
                final Menu eDefaultApplicationMenu = new Menu("Alpus");
                final MenuItem eAbout = eToolkit.createAboutMenuItem("Alpus");
                // Only About and Quit get this builder's handlers; Hide, Hide Others and Unhide
                // All keep the toolkit's own behaviour.
                eAbout.setOnAction(new AboutMenuHandler(this));
                final MenuItem eQuit = eToolkit.createQuitMenuItem("Alpus");
                eQuit.setOnAction(new QuitMenuHandler(this));
                eDefaultApplicationMenu.getItems().addAll(
                        eAbout, new SeparatorMenuItem(), eToolkit.createHideMenuItem("Alpus"),
                        eToolkit.createHideOthersMenuItem(), eToolkit.createUnhideAllMenuItem(),
                        new SeparatorMenuItem(), eQuit);
                eToolkit.setApplicationMenu(eDefaultApplicationMenu);
            } catch (Throwable e) {
            }
        }
        final MenuBar eMenuBar = new MenuBar();
        final Menu eMenuFile = new Menu(host.translate("desktop_menu_file"));
        // The label uses the quit key on macOS and the exit key on other systems.
        final MenuItem eUpdateItem =
                new MenuItem(Platform2.isMacOs() ? host.translate("desktop_menu_item_quit")
                        : host.translate("desktop_menu_item_exit"));
        eUpdateItem.setOnAction(new RefreshAction(this));
        if (!Platform2.isMacOs()) {
            // The Ctrl+F4 shortcut is set only when not on macOS.
            eUpdateItem.setAccelerator(new KeyCodeCombination(KeyCode.F4,
                    KeyCombination.CONTROL_DOWN));
        }
        eMenuFile.getItems().add(eUpdateItem);
        eMenuBar.getMenus().add(eMenuFile);
        final Menu eHelpMenu = new Menu(host.translate("desktop_menu_help"));
        final MenuItem eHelpItem = new MenuItem(host.translate("desktop_menu_item_help"));
        eHelpItem.setOnAction(new CloseAction(this));
        eHelpMenu.getItems().add(eHelpItem);
        // On macOS an About item already sits in the application menu, so the extra Help item is
        // added only on other systems.
        if (!Platform2.isMacOs()) {
            final MenuItem eClearCacheItem = new MenuItem(host.translate("desktop_menu_item_about"));
            eClearCacheItem.setOnAction(new ClearCacheAction(this));
            eHelpMenu.getItems().add(eClearCacheItem);
        }
        eMenuBar.getMenus().add(eHelpMenu);
        // On macOS this shows the bar in the screen-wide menu bar instead of inside the window.
        eMenuBar.setUseSystemMenuBar(true);// システムメニューバーを利用する。
        host.rootPane.setTop(eMenuBar);
    }

}
