package com.mycompany.myapp;

import unnamed.SelectionListener;

class ListModelUpdater implements SelectionListener{
    final LoadLogListener owner;
    
    ListModelUpdater (LoadLogListener owner) {
        this.owner = owner;
    }
            
        public void selectionChanged(int a, int b){           
            // Copies the selected item's text into logField; both index arguments are ignored.
            LoadLogListener.getHider(owner).logField.setText(LoadLogListener.getHider(owner).fileList.getSelectedItem().toString());
        }
}
