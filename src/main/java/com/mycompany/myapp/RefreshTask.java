package com.mycompany.myapp;

import java.util.TimerTask;

import unnamed.Display;

class RefreshTask extends TimerTask {
    final HiderMidlet owner;
    
    RefreshTask(HiderMidlet owner) {
        this.owner = owner;
    }
    
    /**
     * Each timer tick only asks the display to refresh.
     */
    public void run(){Display.getInstance().refresh();}
}
