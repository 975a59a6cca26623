package com.mycompany.myapp;

import java.util.Enumeration;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.EntryVector;
import unnamed.Label;
import unnamed.List;

class LoadLogListener implements ActionListener {
    final HiderMidlet owner;
    
    LoadLogListener(HiderMidlet owner) {
        this.owner = owner;
    }
    
    /**
     * Rebuilds logForm from the stored "log": a fresh List with its selection listener and one
     * item per entry, or an "-----Empty-----" label when no log is stored.
     */
    public void actionPerformed(ActionEvent evt){
        int i = 0;
		
        if(owner.logForm.getComponentCount() > 0) owner.logForm.removeAll();
        if(owner.settings.exists("log")){
		owner.logForm.addComponent(owner.logField);
		owner.logEntries = (EntryVector)owner.settings.readObject("log");
                Enumeration e = owner.logEntries.elements();
                
                owner.fileList = null;
                owner.fileList = new List();
                owner.fileList.addSelectionListener(new ListModelUpdater(this));
		owner.setListListener();
			
		owner.pendingNames = new String[owner.logEntries.size()];
		owner.pendingPaths = new String[owner.logEntries.size()];
		
		owner.detailsStrings = new String[owner.logEntries.size()];
		
		while(e.hasMoreElements()) {      
                    String s = (String)e.nextElement();
                    owner.pendingNames[i++] = s;
		}
		
		for(int k = 0; k < owner.pendingNames.length; k++){				
			int a = owner.pendingNames[k].indexOf("@");
			int b = owner.pendingNames[k].indexOf("%");
					
			// Each entry is split at its first '@' and first '%', e.g. "n@p#x%y" lists "n" and
			// stores "p#x" in detailsStrings. An entry lacking either character throws here.
			owner.pendingPaths[k] = owner.pendingNames[k].substring(0,a);
			owner.detailsStrings[k] = owner.pendingNames[k].substring(a+1, b);
			owner.fileList.addItem(owner.pendingPaths[k]);
		}
		owner.logForm.addComponent(owner.fileList);
	}
	else owner.logForm.addComponent(new Label("-----Empty-----"));

	owner.logForm.repaint();
	owner.logForm.show();
    }

    /**
     * Lets ListModelUpdater reach the HiderMidlet that owns the listener.
     */
    static HiderMidlet getHider(LoadLogListener listener) {
        return listener.owner;
    }
}
