package com.mycompany.myapp;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the start-ad service: no ad network and no ad is shown. showAtStart() only marks
 * the main app as started and hands over to the MIDlet's constructorMainApp() and startMainApp().
 */
public class VservManager {
    public static boolean startMainApp = false;

    private final UltimateHiderStub midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = (UltimateHiderStub)midlet;
    }

    public void showAtStart() {
        startMainApp = true;
        midlet.constructorMainApp();
        midlet.startMainApp();
    }
}
