package com.mycompany.myapp;

import unnamed.ActionEvent;
import unnamed.ActionListener;

class ShowSecondPanelListener implements ActionListener {
    final HiderMidlet owner;
    
    ShowSecondPanelListener(HiderMidlet owner) {
        this.owner = owner;
    }
    
    /**
     * Any action shows helpForm; the event source is not checked.
     */
    public void actionPerformed(ActionEvent evt) { owner.helpForm.show(); }
}
