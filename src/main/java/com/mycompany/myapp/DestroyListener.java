package com.mycompany.myapp;

import unnamed.ActionEvent;
import unnamed.ActionListener;

class DestroyListener implements ActionListener {
    final HiderMidlet owner;
    
    DestroyListener(HiderMidlet owner) {
        this.owner = owner;
    }
    
    /**
     * Any action ends the app through the owner's destroy.
     */
    public void actionPerformed(ActionEvent evt){ owner.destroy();}
}
