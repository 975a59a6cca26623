/*
 * Drives the phone app through its screens, using the Phone helper to click, type, pick list items
 * and dismiss alerts, and checks the files it writes. Setup seeds the simulated filesystem, whose
 * root lists as "Phone Memory" and maps to paths under C/. The first test hides secret.txt behind
 * mask.jpg, reads the log, changes the password, then retrieves the secret. It expects an empty
 * log and the password "12345", so it needs fresh storage. The second test shows the main form
 * itself and checks that rejected picks keep the browser open and that Back returns to the hide
 * form.
 */
package com.mycompany.myapp;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Storage;
import unnamed.ag;

/** Hide, retrieve, the log, change password and the browser's way back. */
public class FilesTest {
    static HiderMidlet app;
    /**
     * The mask is 2500 bytes and the secret 11, so a hidden output should be 2511 bytes long.
     */
    static byte[] mask = new byte[2500], secret = "the secret\n".getBytes();

    @BeforeClass
    public static void start() throws Exception {
        app = Phone.start();
        // The cast wraps, so the bytes run 0 to 127, then -128 to -1, and repeat (i = 256 gives
        // 0).
        for (int i = 0; i < mask.length; i++) mask[i] = (byte)i;
        Files.write(new File(Phone.fs, "C/mask.jpg").toPath(), mask);
        Files.write(new File(Phone.fs, "C/secret.txt").toPath(), secret);
        // "notes" has no extension and "empty" is an empty directory; only browserStepsBack picks
        // them.
        Files.write(new File(Phone.fs, "C/notes").toPath(), secret);
        new File(Phone.fs, "C/empty").mkdirs();
    }

    /** Browses from the roots: picks each name in turn, opening it; the last one with the given command. */
    void browse(ag button, String last, String... names) throws Exception {
        Phone.click(button);
        // The browser must be showing before pick can find items in its list.
        Phone.waitFor(() -> Phone.current() == app.filesForm, 5000);
        for (String name : names) {
            Phone.pick(name);
            Phone.command(app.openCommand);
        }
        if (last != null) {
            Phone.pick(last);
            // Each name is opened in order, then last is chosen with Save, or with Unhide when it
            // is the root and browseMode is 5.
            Phone.command(last.equals("Phone Memory") && app.browseMode == 5 ? app.unhideCommand : app.saveCommand);
        }
    }

    @Test
    public void hideRetrieveLogAndPassword() throws Exception {
        Phone.click(app.logCommand);
        Phone.waitFor(() -> Phone.current() == app.logForm, 5000);
        // The placeholder text shows that nothing has been hidden yet.
        assertEquals("-----Empty-----", ((unnamed.Label)app.logForm.getComponentAt(0)).getText());
        Phone.command(app.mainMenuCommand);

        Phone.click(app.hideCommand);
        Phone.waitFor(() -> Phone.current() == app.hideForm, 5000);
        Phone.command(app.hideActionCommand);
        // Hiding with no files chosen raises this alert.
        Phone.dismiss("File names!!");
        browse(app.browseMaskCommand, null, "Phone Memory", "mask.jpg");
        Phone.waitFor(() -> Phone.current() == app.hideForm, 5000);
        assertEquals("C/mask.jpg", app.hideMaskField.getText());
        browse(app.browseSecretCommand, null, "Phone Memory", "secret.txt");
        Phone.waitFor(() -> Phone.current() == app.hideForm, 5000);
        Phone.command(app.hideActionCommand);
        Phone.dismiss("Output location");
        browse(app.browseOutputCommand, "Phone Memory");
        Phone.waitFor(() -> Phone.current() == app.saveForm, 5000);
        Phone.click(app.okButton);
        // OK with an empty name is refused before a name is typed.
        Phone.dismiss("File name!!!");
        Phone.type(app.outputNameField, "out");
        Phone.click(app.okButton);
        Phone.waitFor(() -> Phone.current() == app.hideForm, 5000);
        // Only "out" was typed, so the ".jpg" comes from the mask.
        assertEquals("C/out.jpg", app.hideOutputField.getText());
        Phone.command(app.hideActionCommand);
        Phone.dismiss("Hidden!!");
        Phone.waitFor(() -> Phone.current() == app.mainForm, 5000);
        byte[] out = Files.readAllBytes(new File(Phone.fs, "C/out.jpg").toPath());
        assertEquals(mask.length + secret.length, out.length);
        // The secret follows the mask, so its first byte sits at index 2500.
        assertEquals(secret[0], out[mask.length]);
        assertFalse("out.jpg left open", open("C/out.jpg"));

        Phone.click(app.logCommand);
        Phone.waitFor(() -> Phone.current() == app.logForm, 5000);
        assertEquals("out.jpg", app.fileList.getSelectedItem());
        Phone.command(app.detailsCommand);
        Phone.waitFor(() -> Phone.current() == app.detailsForm, 5000);
        assertEquals("C/out.jpg", app.detailsLocationLabel.getText());
        assertEquals("secret.txt", app.detailsCountLabel.getText());
        Phone.command(app.mainMenuCommand);

        Phone.click(app.changePasswordCommand);
        Phone.type(app.oldPasswordField, "12345");
        Phone.type(app.newPasswordField, "777");
        // The old password is right but the confirmation differs, so the mismatch alert comes
        // first.
        Phone.type(app.confirmPasswordField, "778");
        Phone.click(app.changeCommand);
        Phone.dismiss("Passwords mismatch");
        Phone.type(app.oldPasswordField, "1");
        // The new passwords now match, so only the wrong old password is reported.
        Phone.type(app.confirmPasswordField, "777");
        Phone.click(app.changeCommand);
        Phone.dismiss("Incorrect password");
        Phone.type(app.oldPasswordField, "12345");
        Phone.click(app.changeCommand);
        Phone.dismiss("Password changed");
        assertEquals("777", new Storage().readObject("passwd"));

        Phone.click(app.retrieveCommand);
        Phone.type(app.passwordField, "12345");
        Phone.click(app.submitCommand);
        // The password set above replaces "12345" at once.
        Phone.dismiss("Incorrect password");
        Phone.type(app.passwordField, "777");
        Phone.click(app.submitCommand);
        Phone.waitFor(() -> Phone.current() == app.retrieveForm, 5000);
        browse(app.browseRetrieveOutputCommand, "Phone Memory");
        // Choosing an output before a hidden file is rejected, and Back leaves the browser.
        Phone.dismiss("Change selection");
        Phone.command(app.backCommand);
        Phone.waitFor(() -> Phone.current() == app.retrieveForm, 5000);
        // secret.txt is not a hidden file, so picking it is rejected.
        browse(app.browseHiddenCommand, null, "Phone Memory", "secret.txt");
        Phone.dismiss("Change selection");
        Phone.command(app.backCommand);
        browse(app.browseHiddenCommand, null, "Phone Memory", "out.jpg");
        Phone.waitFor(() -> Phone.current() == app.retrieveForm, 5000);
        browse(app.browseRetrieveOutputCommand, "Phone Memory");
        Phone.waitFor(() -> Phone.current() == app.saveForm, 5000);
        Phone.type(app.outputNameField, "got");
        Phone.click(app.okButton);
        Phone.waitFor(() -> Phone.current() == app.retrieveForm, 5000);
        Phone.command(app.retrieveActionCommand);
        Phone.dismiss("Retrieved..");
        // Only "got" was typed, so the ".txt" comes from the hidden file's recorded name.
        assertArrayEquals(secret, Files.readAllBytes(new File(Phone.fs, "C/got.txt").toPath()));
        assertFalse("got.txt left open", open("C/got.txt"));
    }

    /** Whether this process still holds the phone file open. */
    static boolean open(String name) throws Exception {
        // Reads the open descriptors under /proc, so this works only on Linux.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // The canonical path resolves each descriptor link to the file it points at.
            if (fd.getCanonicalPath().endsWith("/" + name)) return true;
        }
        return false;
    }

    @Test
    public void browserStepsBack() throws Exception {
        app.mainForm.show();
        Phone.click(app.hideCommand);
        browse(app.browseOutputCommand, null, "Phone Memory", "empty/");
        // Opening the empty directory is refused, and the browser shows a list again.
        Phone.dismiss("Change selection");
        Phone.waitFor(() -> Phone.current() == app.filesForm && app.fileList.size() > 0, 5000);
        Phone.pick("notes");
        Phone.command(app.saveCommand);
        // Saving on a plain file rather than a directory is refused.
        Phone.dismiss("Change selection..");
        Phone.command(app.backCommand);
        Phone.waitFor(() -> Phone.current() == app.hideForm, 5000);
    }
}
