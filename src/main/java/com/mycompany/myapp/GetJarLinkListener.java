package com.mycompany.myapp;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.Display;

class GetJarLinkListener implements ActionListener {
    final HiderMidlet owner;
    
    GetJarLinkListener(HiderMidlet owner) {
        this.owner = owner;
    }
    
    /**
     * Any action opens the fixed store link; the event is not inspected.
     */
    public void actionPerformed(ActionEvent evt){ Display.getInstance().openUrl("http://store.example/sample-app");}
}
