/*
 * Drives the MIDlet lifecycle: until VservManager.startMainApp is true, startApp builds an ad
 * configuration once and hands it to VservManager, and after that it runs the main app.
 * constructorMainApp must run before startMainApp, since it creates the controller that start,
 * pause and destroy use and sets the one-time init flag.
 */
package com.mycompany.myapp;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import unnamed.AppEnvironment;
import unnamed.ConnectionRequest;
import unnamed.NetworkManager;
import unnamed.Preferences;

public class UltimateHiderStub extends MIDlet {

    private HiderMidlet controller;
    

    public static final String BUILD_KEY = "YOUR_BUILD_KEY";
    /**
     * Set only by constructorMainApp; startMainApp does environment setup and theme loading while
     * it is true, then clears it.
     */
    private boolean initPending;

    public void startMainApp(){
        if(initPending){
            AppEnvironment.init(this);
            AppEnvironment.getInstance().setProperty("build_key", BUILD_KEY);
            controller.openTheme(this);
            initPending = false;
        }
        controller.start();
        // The preference defaults to true, so the request is queued on the first run only; it is
        // cleared before queueing, so a failed request is not sent again.
        if(Preferences.getBoolean("cn1_first_time_req", true)) {
            Preferences.putBoolean("cn1_first_time_req", false);
            ConnectionRequest r = new TaskCallback(this);
            r.setPost(false);
            
            r.setUrl("http://codename-one.appspot.com/registerDeviceServlet");

            r.addArgument("a", "Ultimate Hider");
            r.addArgument("b", "YOUR_BUILD_KEY");
            r.addArgument("by", "developer@mail.example");
            r.addArgument("p", "com.mycompany.myapp");
            r.addArgument("v", AppEnvironment.getInstance().getProperty("AppVersion", "0.1"));
            r.addArgument("pl", AppEnvironment.getInstance().getPlatformName());
            r.addArgument("u",  AppEnvironment.getInstance().getProperty("IMEI", ""));
            NetworkManager.getInstance().addToQueue(r);
        }
        
    }

    public void pauseMainApp() {
        controller.stop();
    }

    public void destroyApp(boolean unconditional) {
      
        // Null when constructorMainApp never ran, leaving nothing to destroy.
        if(controller == null)
            return;
        controller.destroy();
    }

    public void pauseApp() {
        // Pauses are ignored until the main app is chosen, since the controller is only started
        // from startMainApp.
        if(!VservManager.startMainApp)
            return;
        pauseMainApp();
    }
    public void constructorMainApp() {
        initPending = true;
        controller = new HiderMidlet();
        
    }
    
    static Hashtable configHashTable;
    static boolean isStartInstanceRunning = false;

    protected void startApp() {
        
        if (VservManager.startMainApp) {
            startMainApp();
            return;
        }
        // Static guard so repeated startApp calls before the switch to the main app build no
        // second configuration; nothing in this class resets it.
        if (isStartInstanceRunning) {
            return;
        }
        isStartInstanceRunning = true;
        // Ad settings for the start screen
        configHashTable = new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("staticAdTemplate", "staticAd_start.txt");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("showAds", "true");
        VservManager vservManager = new VservManager(this, configHashTable);
        vservManager.showAtStart();

    }
}
