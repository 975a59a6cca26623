/*
 * Checks that each main-menu button opens its own form and that mainMenuCommand returns from it.
 * It also checks that the desktop page can be closed, and that link buttons and the exit page's
 * button pass web addresses to the phone. Phone records those addresses in urls instead of opening
 * them.
 */
package com.mycompany.myapp;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Form;
import unnamed.ag;

/** The main menu wiring (each button its own screen), the Desktop App page, the links and the exit page. */
public class MenuTest {
    static HiderMidlet app;

    @BeforeClass
    public static void start() throws Exception {
        app = Phone.start();
    }

    /**
     * Waits for the expected form, then goes back and waits for the main form, so the next call
     * starts from there.
     */
    void opens(ag button, Form expected) throws Exception {
        Phone.click(button);
        Phone.waitFor(() -> Phone.current() == expected, 5000);
        Phone.command(app.mainMenuCommand);
        Phone.waitFor(() -> Phone.current() == app.mainForm, 5000);
    }

    @Test
    public void eachMenuButtonOpensItsOwnScreen() throws Exception {
        opens(app.hideCommand, app.hideForm);
        // Opening the hide screen leaves screenState at -1.
        assertEquals(-1, app.screenState);
        opens(app.retrieveCommand, app.passwordForm);
        opens(app.logCommand, app.logForm);
        opens(app.changePasswordCommand, app.changePasswordForm);
        opens(app.helpCommand, app.helpForm);
        opens(app.aboutCommand, app.aboutForm);
    }

    @Test
    public void desktopPageReturnsAndLinksOpenThroughThePhone() throws Exception {
        Phone.click(app.desktopAppCommand);
        Phone.waitFor(() -> "Desktop Application".equals(Phone.title()), 5000);
        // The desktop page's command at index 1 returns to the main form.
        Phone.command(Phone.current().getCommand(1));
        Phone.waitFor(() -> Phone.current() == app.mainForm, 5000);
        Phone.click(app.fbLikeCommand);
        Phone.waitFor(() -> Phone.urls.contains("https://social.example/pages/sample-page"), 5000);
    }

    @Test
    public void exitShowsOtherAppsWithStoreLink() throws Exception {
        Phone.click(app.exitCommand);
        Phone.waitFor(() -> "Our other Apps".equals(Phone.title()), 5000);
        Form other = Phone.current();
        // On the exit page, the component at index 1 is the button that opens the store link.
        Phone.click((ag)other.getComponentAt(1));
        Phone.waitFor(() -> Phone.urls.contains("http://store.example/sample-app"), 5000);
        // Returns to the main form so the next test starts there.
        app.mainForm.show();
    }
}
