package com.mycompany.myapp;

import unnamed.ActionEvent;
import unnamed.ActionListener;

class ResetModeListener implements ActionListener {
    final HiderMidlet owner;
    
    ResetModeListener(HiderMidlet owner) {
         this.owner = owner;
    }
    
    public void actionPerformed(ActionEvent evt){
        owner.hideForm.show();
        // screenState 0 makes FileNameListener fill the hide output field again.
        owner.screenState = 0;
    }
}
