package com.mycompany.myapp;

import java.util.Enumeration;

import unnamed.Dialog;
import unnamed.EntryVector;

    class FileSelectTask implements Runnable {
        final HiderMidlet owner;
        
        FileSelectTask(HiderMidlet owner) {
            this.owner = owner;
        }
    
    /**
     * Resolves the typed name against the current path, then either opens it as a folder or
     * completes the pick for browseMode 1, 2 or 4. SecurityException is swallowed silently; other
     * exceptions are only printed.
     */
    public void run(){
		try{			
                       
			owner.currentPath = "";
                        String filename = owner.filenameField.getText();
                        
                        // The two storage labels shown to the user map to rootNames entries 0 and
                        // 1 before being appended.
                        if (filename.equals("Phone Memory")) filename = owner.rootNames[0];
                        else if (filename.equals("Memory Card")) filename = owner.rootNames[1];
                        owner.currentPath = owner.appendPath(filename);
                
			if(owner.fileSystem.isDirectory(owner.currentPath)){
				owner.filesForm.removeAll();
				owner.filesForm.addComponent(owner.filenameField);
				owner.filesForm.repaint();
				owner.currentEntries = owner.fileSystem.listFiles(owner.currentPath);
				owner.showFolderContents(owner.selectedLevel);
				owner.filesForm.repaint();
			}
			else if(!owner.fileSystem.isDirectory(owner.currentPath) && (owner.browseMode == 3 || owner.browseMode == 5)){
				// In modes 3 and 5 a file cannot be picked: only the last pathStack entry is
				// popped and nothing else changes.
				owner.pathStack.removeElementAt(owner.pathStack.size()-1);
			}
			else{
                                // Drops the final character of currentPath; every mode handler
                                // below uses the shortened value.
                                owner.currentPath = owner.currentPath.substring(0, owner.currentPath.length()-1);
                                
				if(owner.browseMode == 1) {
					owner.hideMaskField.setText(owner.currentPath);
                                        owner.sourceFolder = owner.currentPath;
                                        // Name is the text between the last separator and the last
                                        // '.', e.g. "/a/photo.jpg" gives "photo" and extension
                                        // ".jpg". A name with no '.' throws here and ends in the
                                        // generic catch.
                                        owner.selectedName = owner.sourceFolder.substring(owner.sourceFolder.lastIndexOf(owner.fileSystem.getFileSeparator()) + 1, 
                                                                        owner.sourceFolder.lastIndexOf('.'));
                                        owner.extension = owner.sourceFolder.substring(owner.sourceFolder.lastIndexOf('.'));
                                        owner.extensionFilter = owner.extension;
                                        owner.timestamp = owner.fileSystem.getLength(owner.currentPath);
					owner.hideForm.show();
					// After a completed pick the level goes back to -1 and pathStack starts empty
					// for the next browse.
					owner.selectedLevel = -1;
					owner.pathStack = null;
					owner.pathStack = new EntryVector();
				}
				else if(owner.browseMode == 2){
					owner.hideSecretField.setText(owner.currentPath);
					owner.hideForm.show();
					owner.pathStack = null;
					owner.pathStack = new EntryVector();
					owner.selectedLevel = -1;
				}
                                else if(owner.browseMode == 4){
                                            int psm = 0;
                                            // Mode 4 accepts only a file already recorded in the
                                            // stored "log"; psm becomes 1 on the first matching
                                            // entry.
                                            if(owner.settings.exists("log")){
                                                    owner.logEntries = (EntryVector)owner.settings.readObject("log");
                                                    Enumeration e = owner.logEntries.elements();
				
                                                    String[] retrievePaths = new String[owner.logEntries.size()];
                                                    int o = 0;
				
                                                    // each log entry holds the hidden file's path between '@' and '#'
                                                    while(e.hasMoreElements()) { 
                                                            String a = (String)e.nextElement();
                                                        
                                                            // E.g. "x@/a/b.jpg#y" gives "/a/b.jpg".
                                                            retrievePaths[o] = a.substring(a.indexOf('@') + 1, a.indexOf('#'));
                                                            o++;
                                                    }
                                                    
                                                    // retrievePaths keeps the order of logEntries, so
                                                    // index j also selects the matching log entry.
                                                    for (int j = 0; j < retrievePaths.length; j++){
                                                            if(psm == 1) break;
                                                            if(owner.currentPath.equals(retrievePaths[j])){
                                                                    owner.hiddenInfo = (String)owner.logEntries.elementAt(j);
                                                                    // Extension runs from the last '.' to the first '%'
                                                                    // of the matched entry.
                                                                    owner.extension = owner.hiddenInfo.substring(owner.hiddenInfo.lastIndexOf('.'), owner.hiddenInfo.indexOf('%'));
                                                                    owner.extensionFilter = owner.extension;
                                                                    psm = 1;
                                                            }
                                                    }
                                            }
                                            // No log or no match: warn, then step back one level;
                                            // with an empty stack, return to retrieveForm with a
                                            // fresh stack.
                                            if(psm == 0 || !owner.settings.exists("log")){
                                                    Dialog.show("Change selection", "Please select an already hidden file", "Ok", null);
                                                    if(owner.pathStack.size() != 0) owner.pathStack.removeElementAt(owner.pathStack.size()-1);
                                                    else if(owner.pathStack.size() == 0){
                                                            owner.retrieveForm.show();
                                                            owner.pathStack = null;
                                                            owner.pathStack = new EntryVector();
                                                    }
                                            }
					
                                            if(psm == 1){
                                                    int level = 0;
                                                    owner.retrieveHiddenField.setText(owner.currentPath);
                                                    owner.retrieveForm.show();
                                                    owner.pathStack = null;
                                                    owner.pathStack = new EntryVector();
                                                    owner.selectedLevel = -1;
                                            }
                                }
				
			}
		}
		catch(SecurityException se){
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
    }
