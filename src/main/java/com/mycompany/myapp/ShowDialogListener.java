package com.mycompany.myapp;

import unnamed.ActionEvent;
import unnamed.ActionListener;

class ShowDialogListener implements ActionListener {
    final HiderMidlet owner;
    
    ShowDialogListener(HiderMidlet owner) {
        this.owner = owner;
    }
    
    public void actionPerformed(ActionEvent evt) {
        // Any action shows passwordForm; the event source is not checked.
        owner.passwordForm.show();
    }
}
