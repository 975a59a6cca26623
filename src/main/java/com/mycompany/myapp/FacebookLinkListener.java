package com.mycompany.myapp;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.Display;

class FacebookLinkListener implements ActionListener {
    final HiderMidlet owner;
    
    FacebookLinkListener(HiderMidlet owner) {
        this.owner = owner;
    }
    
    /**
     * Any action opens the fixed page link; the event is not inspected.
     */
    public void actionPerformed(ActionEvent evt){ Display.getInstance().openUrl("https://social.example/pages/sample-page");}
}
