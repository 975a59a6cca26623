package com.mycompany.myapp;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.Command;

class FileCloseListener implements ActionListener {
    private final Command target;
    
    final DesktopAppListener owner;
    
    FileCloseListener(DesktopAppListener owner, Command target) {
        this.owner = owner;
        this.target = target;
    }
    
    public void actionPerformed(ActionEvent evt) {
        // Only the command this listener was built with returns to the main form; actions from any
        // other source are ignored.
        if(evt.getSource() == target) {
            DesktopAppListener.getMidlet(owner).mainForm.show();
        }
    }
    
}
