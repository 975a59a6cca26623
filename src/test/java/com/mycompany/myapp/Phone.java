/*
 * Test driver for the headless emulated phone. start wipes the emulator's home folder, creates the
 * C and E roots, launches the MIDlet with file-backed record stores, and wraps the emulator so
 * platform requests are recorded in urls. It then reaches the app through the private controller
 * field of the running UltimateHiderStub. Actions are queued onto the UI with callSerially, so
 * tests follow each action with waitFor, which polls for its result.
 */
package com.mycompany.myapp;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Vector;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

import unnamed.Command;
import unnamed.Dialog;
import unnamed.Display;
import unnamed.Form;
import unnamed.ag;
import unnamed.bg;

/** Starts the MIDlet in MicroEmulator's headless phone (a fresh install) and drives it. */
class Phone {
    static HiderMidlet app;
    static final Vector<String> urls = new Vector<String>();
    static File fs;

    static HiderMidlet start() throws Exception {
        File home = new File(System.getProperty("user.home"), ".microemulator");
        // Deleting the home folder gives each start a fresh install, with no record stores or
        // files.
        delete(home);
        fs = new File(home, "filesystem");
        new File(fs, "C").mkdirs();
        new File(fs, "E").mkdirs();
        Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem",
            "--rms", "file", "com.mycompany.myapp.UltimateHiderStub"});
        final MicroEmulator host = MIDletBridge.getMicroEmulator();
        // The proxy answers platformRequest with false and passes every other call to the real
        // emulator.
        MIDletBridge.setMicroEmulator((MicroEmulator)Proxy.newProxyInstance(Phone.class.getClassLoader(),
            new Class[] {MicroEmulator.class}, (p, m, a) -> {
                if (m.getName().equals("platformRequest")) { urls.add((String)a[0]); return false; }
                return m.invoke(host, a);
            }));
        // Polls up to 200 times at 50 ms, about 10 seconds, for the MIDlet to appear.
        for (int i = 0; i < 200 && app == null; i++) {
            Thread.sleep(50);
            Object midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet != null) {
                Field f = UltimateHiderStub.class.getDeclaredField("controller");
                f.setAccessible(true);
                app = (HiderMidlet)f.get(midlet);
            }
        }
        waitFor(() -> app.mainForm != null && current() == app.mainForm, 10000);
        return app;
    }

    static Form current() {
        return Display.getInstance() == null ? null : Display.getInstance().getCurrent();
    }

    interface Cond { boolean ok() throws Exception; }

    /**
     * Checks every 20 ms until the condition holds. On timeout it throws an AssertionError naming
     * the current form's title. Exceptions thrown by the condition pass straight through.
     */
    static void waitFor(Cond c, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!c.ok()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; current form: " + title());
            Thread.sleep(20);
        }
    }

    static void click(ag button) {
        Display.getInstance().callSerially(button::fireClicked);
    }

    static void command(Command c) {
        Display.getInstance().callSerially(() -> current().fireCommand(c));
    }

    static void type(bg field, String text) {
        Display.getInstance().callSerially(() -> field.setText(text));
    }

    /** Moves the browser's selection onto the name, as the keys would (off and back when it is on it). */
    static void pick(String name) throws Exception {
        waitFor(() -> current() == app.filesForm && index(name) >= 0, 5000);
        Display.getInstance().callSerially(() -> {
            int i = index(name);
            // If the name is already selected, the selection first moves to row 1 (or to row 0
            // when the name is row 0), so setting it again is a change.
            if (app.fileList.getSelectedIndex() == i) app.fileList.setSelectedIndex(i == 0 ? 1 : 0);
            app.fileList.setSelectedIndex(i);
        });
    }

    static int index(String name) {
        for (int i = 0; i < app.fileList.size(); i++) if (name.equals(app.fileList.getItemAt(i))) return i;
        return -1;
    }

    /** Waits for the dialog with this title and presses its left soft key. */
    static void dismiss(String title) throws Exception {
        waitFor(() -> current() instanceof Dialog && title.equals(title()), 5000);
        // Key code -6 is sent as the left soft key.
        Display.getInstance().keyPressed(-6);
        // Waits until that dialog is gone, so the next step does not see it.
        waitFor(() -> !(current() instanceof Dialog && title.equals(title())), 5000);
    }

    static String title() {
        Form f = current();
        return f == null ? null : f.getTitle();
    }

    /**
     * Recursive delete. listFiles returns null for a plain file or a missing path.
     */
    static void delete(File f) {
        File[] list = f.listFiles();
        if (list != null) for (File c : list) delete(c);
        f.delete();
    }
}
