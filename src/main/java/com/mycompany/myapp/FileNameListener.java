package com.mycompany.myapp;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.Dialog;
import unnamed.EntryVector;

class FileNameListener implements ActionListener {
    final HiderMidlet  owner;
    
    FileNameListener(HiderMidlet owner) {
        this.owner = owner;
    }
    
    /**
     * An empty name only shows a warning. Otherwise screenState 0 sets the hide output path and 1
     * the retrieve output path, both built as currentPath + name + extension with no separator
     * added.
     */
    public void actionPerformed(ActionEvent evt){ 
        if(!owner.outputNameField.getText().equals("")){
            if(owner.screenState == 0){
                String txt = owner.outputNameField.getText();
                owner.maskName = owner.currentPath + txt + owner.extension;
                owner.hiddenFileOwner = txt + owner.extension;
                owner.hideOutputField.setText(owner.maskName);
                owner.hideForm.show();
                // pathStack is emptied after either choice so the next browse starts fresh.
                owner.pathStack = null;
                owner.pathStack = new EntryVector();
            }
            else if(owner.screenState == 1){
                String a = owner.currentPath+owner.outputNameField.getText()+owner.extension;
                owner.retrieveOutputField.setText(a);
                owner.retrieveForm.show();
                owner.pathStack = null;
                owner.pathStack = new EntryVector();
            }
        }
        else Dialog.show("File name!!!", "Please enter a valid file name", "Ok", null); 
    }
}
