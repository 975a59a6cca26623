package com.mycompany.myapp;

import unnamed.ActionEvent;
import unnamed.ActionListener;

class ShowPanelListener implements ActionListener {
    final HiderMidlet owner;
    
    ShowPanelListener(HiderMidlet owner) {
        this.owner = owner;
    }
    
    /**
     * Any action shows changePasswordForm; the event source is not checked.
     */
    public void actionPerformed(ActionEvent evt) {owner.changePasswordForm.show();}
}
