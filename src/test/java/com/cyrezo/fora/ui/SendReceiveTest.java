/*
 * Tests sending and receiving dictionaries over a loopback TCP socket on port 53132, with the test
 * playing the other machine. In the send test, the test listens on that port and reads what the
 * app writes. In the receive tests, the app is set to receive first, and the test connects and
 * writes the stream itself. option, send and dialog drive the page through Options, the chooser
 * and the prompt. dialog returns the report and closes it with OK, so every exchange ends with the
 * dialog the test waits for.
 */
package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.TestDictionaries;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.dictionary.Dictionary;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** The other machine is this test: it listens as a receiver, or sends as a sender does. */
class SendReceiveTest {

    /** Options on the home page, then the item with the label. */
    static void option(FXAppHost host, String label) throws Exception {
        FxRunner.home();
        // Options lives on the home page, so option always goes home first.
        ImportTest.click(host, ".dict_item", MainController.getInstance().getString("dict_list_options"));
        FxRunner.pageText(text -> text.contains(label));
        ImportTest.click(host, ".dict_item", label);
    }

    /** Options > Send dictionaries: ticks the dictionary, approves, and types the address. */
    static void send(FXAppHost host, String name, String address) throws Exception {
        MainController core = MainController.getInstance();
        option(host, MainController.ACTION_SEND);
        FxRunner.pageText(text -> text.contains(name));
        // Ticks the dictionary's row cell in the chooser by its name.
        ImportTest.click(host, "#multiple_chooser_items td", name);
        // As in PlayerTest, the chooser ignores a command that comes within 300 ms of the one
        // before.
        Thread.sleep(400);
        ImportTest.click(host, "#multiple_chooser_footer button", "multipleChooserApproved");
        FxRunner.pageText(text -> text.contains(core.getString("option_send_dictionary_message")));
        // The address is typed into the prompt that asks where to send.
        ImportTest.js(host, "$('modalPromptInput').value = '" + address + "';");
        ImportTest.click(host, "#MODAL button", MainController.okText);
    }

    /** The dialog's text once it shows the text, after which it is closed. */
    static String dialog(FXAppHost host, String text) throws Exception {
        // Waits for the text before pressing OK, so the wrong dialog is never dismissed.
        String page = FxRunner.pageText(shown -> shown.contains(text));
        ImportTest.click(host, "#MODAL button", MainController.okText);
        return page;
    }

    @Test
    void sendWritesTheChosenDictionaryToTheReceiver() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        TestDictionaries.importWords("SendQuollWords", "quollish\tA spotted marsupial.");
        // Carries the received text, or the reader thread's exception, back to the test thread,
        // which waits with a timeout.
        CompletableFuture<String> received = new CompletableFuture<>();
        try (ServerSocket receiver = new ServerSocket(53132)) {
            new Thread(() -> {
                try (Socket socket = receiver.accept(); DataInputStream input = new DataInputStream(socket.getInputStream())) {
                    // Reads the count and the dictionary name, then the rest of the stream as
                    // text. The checks below need only the count, the name and a file path
                    // somewhere in that rest.
                    received.complete(input.readInt() + " " + input.readUTF() + " " + new String(input.readAllBytes(), "UTF-8"));
                } catch (Exception e) {
                    received.completeExceptionally(e);
                }
            }).start();
            send(host, "SendQuollWords", "127.0.0.1");
            // Throws a TimeoutException after 30 seconds if the app never connects or never closes
            // the stream.
            String stream = received.get(30, TimeUnit.SECONDS);
            assertTrue(stream.startsWith("1 SendQuollWords ") && stream.contains("/SendQuollWords/Main.props"), stream);
        }
        // The report must say one dictionary was sent.
        assertTrue(dialog(host, core.formatString("connection_sent_some", -1, 1)).contains(core.formatString("connection_sent_some", -1, 1)));
    }

    /** Options > Receive dictionaries, then what SendWorker writes, announcing count dictionaries but sending the one. */
    static void receive(FXAppHost host, int count, File dictionary) throws Exception {
        // Options > Receive makes the app listen; the loop retries connecting for up to about 10
        // seconds until it does.
        option(host, MainController.ACTION_SHARE);
        Socket socket = null;
        for (int i = 0; i < 100 && socket == null; i++) {
            try {
                socket = new Socket("127.0.0.1", 53132);
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        // Writes the count, the name, the size from FileUtils.computeSize, the files through
        // sendFile and "/" at the end. Closing the stream closes the socket. When count is 2, that
        // close is the connection dropping before the second dictionary.
        try (DataOutputStream output = new DataOutputStream(socket.getOutputStream())) {
            output.writeInt(count);
            output.writeUTF(dictionary.getName());
            output.writeLong(FileUtils.computeSize(dictionary));
            MainController.getInstance().sendFile(dictionary.getParentFile(), dictionary, output, FileUtils.DIRECTORY_FILTER, null);
            output.writeUTF("/");
        }
    }

    @Test
    void receiveListsANewDictionaryAndReportsOneAlreadyHere() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        TestDictionaries.importWords("SendQuollWords", "quollish\tA spotted marsupial.");
        // A name of this run only: the dictionary is new here.
        String name = "ReceivedWombat" + Long.toString(System.nanoTime(), 36);
        // Imported into its own temporary directory, which stands for the other machine's storage.
        File other = TestDictionaries.importFile(name, TestDictionaries.words(name, "wombatish\tA burrowing marsupial."), null,
                Files.createTempDirectory("otherMachine").toFile());
        // First a dictionary this storage lacks, then SendQuollWords, which it already holds, so
        // the second exchange is reported as a duplicate.
        for (File dictionary : new File[] {other, new File(core.getStoragePath(), "SendQuollWords")}) {
            receive(host, 1, dictionary);
            if (dictionary == other) {
                String report = dialog(host, core.formatString("connection_received_some", -1, 1));
                assertTrue(report.contains(core.formatString("connection_received_some", -1, 1)), report);
                // The profiles are written, so a later start has the received dictionary too.
                String id = "<value>" + Dictionary.load(other.getPath()).getId() + "</value>";
                File profiles = new File(core.getStoragePath(), "Profiles.props");
                for (int i = 0; i < 50 && !FileUtilitiesTest.read(profiles).contains(id); i++) {
                    Thread.sleep(100);
                }
                assertTrue(FileUtilitiesTest.read(profiles).contains(id), id);
            } else {
                // The duplicate report says nothing was received and lists SendQuollWords as its
                // first entry.
                String report = dialog(host, core.getString("connection_received_duplicates"));
                assertTrue(report.contains(core.getString("connection_received_none")) && report.contains("1. SendQuollWords"), report);
            }
        }
        FxRunner.home();
        // The received dictionary is listed on the home page and its word can be looked up.
        assertTrue(FxRunner.pageText(text -> text.contains(name)).contains(name));
        LookupTest.typeAndEnter(host, "wombatish");
        assertTrue(FxRunner.pageText(text -> text.contains("A burrowing marsupial.")).contains("A burrowing marsupial."));
        FxRunner.home();
    }

    @Test
    void aDictionaryReceivedBeforeTheConnectionDropsStays() throws Exception {
        FXAppHost host = FxRunner.start();
        String name = "DroppedWombat" + Long.toString(System.nanoTime(), 36);
        File other = TestDictionaries.importFile(name, TestDictionaries.words(name, "wombatish\tA burrowing marsupial."), null,
                Files.createTempDirectory("otherMachine").toFile());
        // The sender goes away after the first of two dictionaries.
        receive(host, 2, other);
        MainController core = MainController.getInstance();
        // Although the sender left early, the report counts the one dictionary that arrived.
        String page = dialog(host, core.formatString("connection_received_some", -1, 1));
        // The received dictionary's Main.props must be in storage after the drop.
        assertTrue(new File(core.getStoragePath(), name + "/Main.props").isFile(), page);
        FxRunner.home();
    }

    @Test
    void sendingWhereNothingListensGivesTheFailureMessage() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        TestDictionaries.importWords("SendQuollWords", "quollish\tA spotted marsupial.");
        // No receiver is set up in this test, so the send must end with the sending error dialog.
        send(host, "SendQuollWords", "127.0.0.1");
        String page = dialog(host, core.getString("connection_sending_error"));
        assertTrue(page.contains(core.getString("connection_sending_error")), page);
        FxRunner.home();
    }
}
