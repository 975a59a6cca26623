package com.mycompany.myapp;

import unnamed.ActionEvent;
import unnamed.ActionListener;

class ShowThirdPanelListener implements ActionListener {
    final HiderMidlet owner;
    
    ShowThirdPanelListener(HiderMidlet owner) {
        this.owner = owner;
    }
    
    /**
     * Any action shows aboutForm; the event source is not checked.
     */
    public void actionPerformed(ActionEvent evt) { owner.aboutForm.show(); }
}
