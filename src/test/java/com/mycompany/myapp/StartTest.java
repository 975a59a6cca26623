/*
 * Starts a local HTTP server on port 18080 that records each request's header block and answers
 * "ok", then launches the app. The tests check the main menu and the one-time registration
 * request, the network queue's handling of killed, prioritised and failing requests, and that
 * Preferences persist in Storage. All requests go into one shared list, so the queue test counts
 * from the size it saw before queueing.
 */
package com.mycompany.myapp;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ConnectionRequest;
import unnamed.NetworkEvent;
import unnamed.NetworkManager;
import unnamed.Preferences;
import unnamed.Storage;

/** Start, the one-time registration request and the network queue's rules. */
public class StartTest {
    static final Vector<String> requests = new Vector<String>();

    @BeforeClass
    public static void start() throws Exception {
        // The queue test's URLs point at this fixed port.
        final ServerSocket server = new ServerSocket(18080);
        Thread t = new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                    StringBuilder head = new StringBuilder();
                    // Reads lines up to the blank line that ends the headers. Any request body is
                    // not read.
                    for (String line; (line = in.readLine()) != null && line.length() > 0; ) head.append(line).append('\n');
                    requests.add(head.toString());
                    OutputStream out = s.getOutputStream();
                    // HTTP/1.0 with a two-byte body and a matching Content-Length.
                    out.write("HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes("UTF-8"));
                    out.flush();
                } catch (IOException e) {
                    // Any I/O error ends the server thread.
                    return;
                }
            }
        });
        // Daemon, so the endless accept loop does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
        Phone.start();
    }

    @Test
    public void startShowsMainMenuAndRegistersOnce() throws Exception {
        assertEquals("Ultimate Hider", Phone.title());
        String[] names = {"Hide", "Retrieve", "Log", "Change password", "Help", "About", "Desktop App", "FB Like", "Exit"};
        HiderMidlet app = Phone.app;
        unnamed.ag[] buttons = {app.hideCommand, app.retrieveCommand, app.logCommand, app.changePasswordCommand,
            app.helpCommand, app.aboutCommand, app.desktopAppCommand, app.fbLikeCommand, app.exitCommand};
        for (int i = 0; i < names.length; i++) assertEquals(names[i], buttons[i].getText());
        Phone.waitFor(() -> requests.size() > 0, 10000);
        // Only the request line is checked: the registration query must name the app, the package
        // and the other listed parameters.
        String line = requests.get(0).split("\n")[0];
        assertTrue(line, line.startsWith("GET http://codename-one.appspot.com/registerDeviceServlet?a=Ultimate+Hider&b="));
        for (String arg : new String[] {"&by=", "&p=com.mycompany.myapp", "&v=", "&pl=", "&u="}) assertTrue(line, line.contains(arg));
        // Once registration is sent, the first-time flag is stored as false.
        assertFalse(Preferences.getBoolean("cn1_first_time_req", true));
    }

    @Test
    public void queueRunsRequestsByItsRules() throws Exception {
        // Waits for the registration request first, so it is not counted below.
        Phone.waitFor(() -> requests.size() > 0, 10000);
        Thread.sleep(200);
        NetworkManager m = NetworkManager.getInstance();
        m.addDefaultHeader("X-Test", "yes");
        final Vector<Integer> events = new Vector<Integer>();
        // Progress types are recorded in order for the sequence checked below.
        m.addProgressListener(e -> events.add(((NetworkEvent)e).getProgressType()));
        // Consuming each error event is expected to keep the failing request's own handleException
        // from running.
        m.addErrorListener(e -> ((NetworkEvent)e).consume());
        final int[] priority = {0};
        final boolean[] ownHandler = {false};
        ConnectionRequest killed = new ConnectionRequest() {
            // Killing in prepare drops the request before it is sent, so the server never sees it.
            public void prepare() { kill(); }
        };
        killed.setUrl("http://127.0.0.1:18080/killed");
        ConnectionRequest critical = new ConnectionRequest() {
            protected void readResponse(InputStream in) throws IOException {
                priority[0] = Thread.currentThread().getPriority();
                super.readResponse(in);
            }
        };
        critical.setUrl("http://127.0.0.1:18080/critical");
        critical.setPost(false);
        // Priority 100 combined with the thread assignment below. The reader records its thread
        // priority, which is expected to be one below MAX_PRIORITY.
        critical.setPriority((byte)100);
        ConnectionRequest failing = new ConnectionRequest() {
            protected void handleException(Exception e) { ownHandler[0] = true; }
        };
        // A connection to port 1 on localhost is expected to fail.
        failing.setUrl("http://127.0.0.1:1/closed");
        failing.setPost(false);
        // Binds requests of critical's anonymous class to network thread 0.
        m.assignToThread(critical.getClass(), 0);
        int before = requests.size();
        m.addToQueue(killed);
        m.addToQueue(critical);
        m.addToQueue(failing);
        Phone.waitFor(() -> events.size() >= 4, 10000);
        Thread.sleep(200);
        // Only critical reaches the server: exactly one new request, a GET that carries the
        // default header.
        assertEquals(before + 1, requests.size());
        String head = requests.get(before);
        assertTrue(head, head.startsWith("GET /critical") && head.contains("X-Test: yes"));
        assertEquals(Thread.MAX_PRIORITY - 1, priority[0]);
        // Four progress events are expected, in the order 1, 4, 1, 4. The waitFor above needs at
        // least four.
        assertEquals("[1, 4, 1, 4]", events.toString());
        assertFalse("the manager's handler consumed the failure", ownHandler[0]);
    }

    @Test
    public void preferencesKeepValuesInStorageAndNullRemoves() throws Exception {
        Preferences.putString("name", "value");
        assertEquals("value", Preferences.getString("name", "def"));
        assertTrue(Preferences.getBoolean("missing", true));
        // Preferences are stored as one Hashtable under "CN1Preferences", which also holds the
        // registration flag.
        Hashtable stored = (Hashtable)Storage.getInstance().readObject("CN1Preferences");
        assertEquals("value", stored.get("name"));
        assertEquals(Boolean.FALSE, stored.get("cn1_first_time_req"));
        // Putting null removes the key instead of storing a null value.
        Preferences.putString("name", null);
        assertEquals("def", Preferences.getString("name", "def"));
        assertFalse(((Hashtable)Storage.getInstance().readObject("CN1Preferences")).containsKey("name"));
    }
}
