/*
 * Builds every screen of a file-hiding application and handles their events. start constructs all
 * forms and fields and attaches listeners, so it must run before any event arrives.
 * actionPerformed then acts on the event source, either by comparing it with a specific browse,
 * change or submit object or by comparing its toString with a label such as "Open", "Back",
 * "Hide", "Save", "Retrieve" or "Unhide". Folder browsing shares several fields: browseMode and
 * selectedLevel decide what showFolderContents lists, pathStack holds folder segments that join
 * into currentPath, and filenameField carries the current list selection. Settings keep the
 * password under "passwd" and the hide log under "log".
 */
package com.mycompany.myapp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;

import unnamed.Storage;
import unnamed.ag;
import unnamed.Command;
import unnamed.Component;
import unnamed.Container;
import unnamed.Dialog;
import unnamed.Display;
import unnamed.as;
import unnamed.Image;
import unnamed.aw;
import unnamed.List;
import unnamed.TextArea;
import unnamed.TextField;
import unnamed.bg;
import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.FocusListener;
import unnamed.SelectionListener;
import unnamed.BorderLayout;
import unnamed.BoxLayout;
import unnamed.FlowLayout;
import unnamed.UIManager;
import unnamed.Resources;
import unnamed.EntryVector;
import unnamed.FileStorage;

public class HiderMidlet implements ActionListener,FocusListener,SelectionListener
{
    
    /**
     * Used only when showFolderContents backs out of an empty folder: loadResource supplies
     * lastIndex and resourceNames supplies the next currentEntries.
     */
    ResourceLoader pathResolver=null;
    /**
     * A new instance is created on each Hide and given sourceFolder, the secret file path and
     * maskName.
     */
    FileMerger fileHider=null;

	
	/**
	 * Its listener is a separate FileNameListener, not this object, so its events never reach
	 * actionPerformed.
	 */
	ag okButton;

    /**
     * Each main-menu entry gets its own listener class at the end of start rather than going
     * through actionPerformed.
     */
    ag hideCommand;
    ag retrieveCommand;
    ag logCommand;
    ag changePasswordCommand;
	ag helpCommand;
	ag aboutCommand;
    ag exitCommand;   
	ag fbLikeCommand;
	ag desktopAppCommand;
    TextArea aboutText;
	TextArea helpText;
    
    /**
     * loadFileRoots and showFolderContents replace this list with a new instance each time, so the
     * renderer and selection listener are attached again after every replacement.
     */
    List fileList=null;
    List rootList=null;
    as filesForm;
    as mainForm;
	as logForm;
    as hideForm;
    as retrieveForm;
    as saveForm;
    as passwordForm;

    as changePasswordForm;    
    
    /**
     * Unhide refuses to continue unless this contains '%', and it parses the number after '%'.
     * Retrieve then cuts it down to the text between '@' and '#'. It is reset to empty after a
     * successful retrieval.
     */
    String hiddenInfo="";
    
    /**
     * actionPerformed compares the event source's toString with these labels, so changing a label
     * changes which branch handles the command.
     */
    Command openCommand=null;
    Command backCommand=null;     
    Command hideActionCommand=null;
    Command exitActionCommand=null;
    Command spareCommand=null;
    Command saveCommand=null;
    Command mainMenuCommand=null;
    Command detailsCommand=null;
    Command retrieveActionCommand=null;
	Command unhideCommand=null;
    Command detailsBackCommand=null;
    /**
     * Receives the return value of pathResolver.loadResource when an empty folder forces a step
     * back.
     */
    int lastIndex=-1;
    /**
     * Set by the browse branch: 0 for the mask and hidden-input files, 1 for the secret file, 2
     * for output folders. It returns to -1 when Back leaves browsing, and it is passed to
     * showFolderContents.
     */
    int selectedLevel=-1;
    /**
     * Parsed in Unhide from the digits after '%' in hiddenInfo, passed as the second argument to
     * copyFromOffset, and reset to 0 after a retrieval succeeds.
     */
    int unhideIndex=0;
    
    /**
     * Obtained in start from FileStorage.getInstance; it supplies roots, folder listings,
     * directory checks and the separator character.
     */
    FileStorage fileSystem=null;
    
    int pendingIndex=-1;
    int pendingMode=-1;
    
    /**
     * selectionChanged copies the selected item's text here, and Save and Unhide read it back. The
     * labels "Phone Memory" and "Memory Card" are mapped to rootNames[0] and rootNames[1] before
     * use.
     */
    bg filenameField=null;
    bg outputNameField=null;
    bg passwordField;
    bg logField;
    
            
    /**
     * Each element is one folder segment ending in the file separator; joining the elements in
     * order gives currentPath. It is reset by replacing it with a new EntryVector.
     */
    EntryVector pathStack=new EntryVector();
   
    
    /**
     * Rebuilt from pathStack by appendPath, Back and the empty-folder step-back. Retrieve uses it
     * as the output folder prefix.
     */
    String currentPath;
    String sourceFolder;
    String pathBuffer="";
    /**
     * When showFolderContents runs at level 1, dotted names are listed only if this is set and the
     * name does not end with it (ignoring case). Retrieve appends it to the output name, and Hide
     * and Main Menu clear it.
     */
    String extensionFilter="";
    /**
     * Set by Hide to the secret file name from its last '.' onward, for example ".pdf".
     */
    String extension="";
    String selectedName;
    /**
     * hiddenFileOwner and maskName, together with hiddenFileName, form the
     * owner@mask#hiddenName%timestamp log entry written by Hide.
     */
    String hiddenFileOwner;
    String maskName;
    /**
     * Hide replaces this with the stored "log" vector when one exists, then appends one entry and
     * writes the whole vector back.
     */
    EntryVector logEntries=new EntryVector();
    /**
     * Names waiting to be listed. loadFileRoots and showFolderContents both set it to null once it
     * has been consumed.
     */
    String[] currentEntries=null;
    String hiddenFileName;
	/**
	 * Filled by fileSystem.getRoots in loadFileRoots; indexes 0 and 1 are used for the two memory
	 * labels.
	 */
	String[] rootNames;
     
    as detailsForm;
	as helpForm;
    as aboutForm;
	    
    /**
     * Hide checks that all three fields are non-empty and reads the secret file path from
     * hideSecretField.
     */
    bg hideMaskField;
    bg hideSecretField;
    bg hideOutputField;
    bg oldPasswordField, newPasswordField, confirmPasswordField;
    
    /**
     * Retrieve requires both fields to be non-empty before it does anything.
     */
    bg retrieveHiddenField;
    bg retrieveOutputField;
    
    /**
     * Each browse button records its own browseMode and selectedLevel in actionPerformed before
     * the file list is opened.
     */
    ag browseMaskCommand;
    ag browseSecretCommand;
    ag browseOutputCommand;
    ag browseHiddenCommand;
    ag browseRetrieveOutputCommand;
    
    ag submitCommand;
    ag changeCommand;
    
    aw hideMaskLabel;
    aw hideSecretLabel;
    aw hideHiddenLabel;
    aw retrieveHiddenLabel;
    aw retrieveSecretLabel;
    aw oldPasswordLabel, newPasswordLabel, confirmPasswordLabel;
    
    /**
     * Rebuilt by every Details event. focusGained and focusLost dereference both labels, so they
     * depend on Details having assigned them first.
     */
    aw detailsLocationLabel;
    aw detailsCountLabel;
    
    
    /**
     * A new instance is created for each retrieval.
     */
    FileCopier retriever;
    String[] pendingNames;
    String[] pendingPaths;
    /**
     * Details indexes this by the list's selected index and splits each entry at its first '#':
     * location before it, count after it.
     */
    String[] detailsStrings;
    
    
    /**
     * Closed in the finally block of Hide. All three closes share one try, so an exception on the
     * first skips the others, and any failure is swallowed.
     */
    InputStream maskStream, secretStream;
    OutputStream outputStream;
    /**
     * Keys in use: "passwd" holds a String and "log" holds an EntryVector of entries.
     */
    Storage settings=null;
    
    /**
     * Stays 0 until a browse button is pressed; only the browse branch of actionPerformed assigns
     * it.
     */
    int browseMode = 0;
    //1-hide mask file
    //2-hide secret file
    //3-output file for hiding
    //4-hidden input file for retrieve
    //5-retrieve output file
    
    int screenState = -1;
    //0 - hide mode
    //1 - retrieve mode
	long timestamp;
    /**
     * Opens the "/theme" resource bundle and applies the theme named first in it. Any exception
     * ends in an error dialog instead of propagating.
     */
    public void openTheme(Object c)
    {
		try{
            Resources resources=Resources.open("/theme");	
			UIManager.getInstance().setThemeProps(resources.getTheme(resources.getThemeResourceNames()[0]));
		}

        catch(Exception e)
        {
		    Dialog.show("Error","Application cannot be opened at this time..Please try again later..", "Ok", null);
        }
    }
    
    /**
     * Creates the splash form, every application form, the shared commands and the listeners, then
     * makes sure a password is stored. actionPerformed and the list handlers rely on all of these
     * fields being non-null.
     */
    public void start() 
    {
		// Stays null if the image cannot be read; the stack trace is printed and construction
		// continues with the null image.
		Image splash=null;
        try
        {
 		    splash=Image.createImage("/splash2.png");
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        ag chart=new ag(splash);             
 		chart.B(0);
		chart.a_10().a(0,0, 0, 0);
                chart.a_10().b(0,0, 0, 0);

                as chartForm=new as("Music Mixer");
                chartForm.setLayout(new BorderLayout());
                chartForm.a("Center",chart);

		chartForm.al_2();
		 // Runs SplashTimerTask once, 4000 ms later, on the Timer's thread, while start goes on
		 // building forms on the calling thread.
		 new Timer().schedule(new SplashTimerTask(this), 4000);
		        
         
        // The menu buttons are stacked vertically in mainRuleSet, which is wrapped in a centered
        // FlowLayout container so the column sits horizontally centered.
        mainForm=new as("Ultimate Hider");       
        
        hideCommand=new ag("Hide");
        retrieveCommand=new ag("Retrieve");
        logCommand=new ag("Log");
        changePasswordCommand=new ag("Change password");
		helpCommand=new ag("Help");
        aboutCommand=new ag("About");
		desktopAppCommand=new ag("Desktop App");
		fbLikeCommand = new ag("FB Like");
        exitCommand=new ag("Exit");        
        
        
        mainForm.setLayout(new BoxLayout(BoxLayout.Y_AXIS));                
        Container mainRuleSet=new Container(new BoxLayout(BoxLayout.Y_AXIS));
        mainRuleSet.h(hideCommand);
        mainRuleSet.h(retrieveCommand);
        mainRuleSet.h(logCommand);
        mainRuleSet.h(changePasswordCommand);
		mainRuleSet.h(helpCommand);
        mainRuleSet.h(aboutCommand);
		mainRuleSet.h(desktopAppCommand);
		mainRuleSet.h(fbLikeCommand);
        mainRuleSet.h(exitCommand); 
            
        // Nesting the vertical box inside a center-aligned flow is what centers the menu column;
        // adding the box straight to mainForm would not center it.
        Container ruleset=new Container(new FlowLayout(FlowLayout.CENTER));
        ruleset.h(mainRuleSet);
        mainForm.h(ruleset);    
        mainForm.e(this);
        
        //initialize hideForm and its components
        hideForm=new as("Hide file");
           
        hideMaskField=new bg("" );
        hideSecretField=new bg("" );
        hideOutputField=new bg("" );
        
        
        hideMaskField.T(false);
        hideSecretField.T(false);
        hideOutputField.T(false);
        
        browseMaskCommand=new ag("Browse");
        browseSecretCommand=new ag("Browse");
        browseOutputCommand=new ag("Browse");
                        
        hideMaskLabel=new aw("File inside which you wanna hide:");
		hideMaskLabel.aH();
        hideSecretLabel=new aw("Secret file:");
        hideHiddenLabel=new aw("Hidden file:");
            
        hideActionCommand=new Command("Hide");
        exitActionCommand=new Command("Exit");
        
        // One instance is shared by the hide, retrieve, log, details, password, change-password,
        // save, help and about forms. Its "Main Menu" branch resets browsing state.
        mainMenuCommand=new Command("Main Menu");
                
        hideForm.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        hideForm.h(hideMaskLabel);              
        hideForm.h(hideMaskField);
        hideForm.h(browseMaskCommand);        
        
        hideForm.h(hideSecretLabel); 
        hideForm.h(hideSecretField);
        hideForm.h(browseSecretCommand);        
        
        
        hideForm.h(hideHiddenLabel);
        hideForm.h(hideOutputField);
        hideForm.h(browseOutputCommand);
        
        
        browseMaskCommand.c(this);
        browseSecretCommand.c(this);
        browseOutputCommand.c(this);
                
                
        hideForm.g(hideActionCommand);
        hideForm.g(mainMenuCommand);                
        hideForm.e(this);
        
        //initialize retrieve form
        retrieveForm=new as("Retrieve file");
        retrieveForm.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        retrieveHiddenField=new bg("" );
        retrieveOutputField=new bg("" );

	
        retrieveHiddenField.T(false);
        retrieveOutputField.T(false);
		
        browseHiddenCommand=new ag("Browse");
        browseRetrieveOutputCommand=new ag("Browse");
								
        retrieveHiddenLabel=new aw("Hidden file:");
        retrieveSecretLabel=new aw("Secret file:");
                
        retrieveActionCommand=new Command("Retrieve");                        
                
        retrieveForm.h(retrieveHiddenLabel);        
        retrieveForm.h(retrieveHiddenField);
        retrieveForm.h(browseHiddenCommand);
        retrieveForm.h(retrieveSecretLabel);
                
        retrieveForm.h(retrieveOutputField);
        retrieveForm.h(browseRetrieveOutputCommand);
               
        browseHiddenCommand.c(this);
        browseRetrieveOutputCommand.c(this);
                                
        retrieveForm.g(retrieveActionCommand);
        retrieveForm.g(mainMenuCommand);
        retrieveForm.e(this);
        
        //Initialize log form
        logForm=new as("Log");
        logForm.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
            
        detailsCommand=new Command("Details");

        logField=new bg("");
        logField.T(false);
                
        logForm.e(this);
        logForm.g(detailsCommand);
        logForm.g(mainMenuCommand);
           
        //initialize details form
        detailsForm=new as("Details");
                
        // Its empty label matches none of the label checks in actionPerformed. It is shared by the
        // details, save, help and about forms.
        detailsBackCommand=new Command("");
        detailsForm.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        detailsForm.g(detailsBackCommand);
        detailsForm.g(mainMenuCommand);
        detailsForm.e(this);   
        
        //initialize password form
        passwordForm=new as("Password");
        passwordForm.setLayout(new BoxLayout(BoxLayout.Y_AXIS));

        passwordField=new bg("");           
        // All password entries use the PASSWORD constraint from TextField.
        passwordField.setConstraint(TextField.PASSWORD);

        submitCommand=new ag("Submit");
        submitCommand.c(this);
        passwordForm.h(passwordField);       
        

        passwordForm.g(mainMenuCommand);
        passwordForm.h(submitCommand);
        passwordForm.g(exitActionCommand);
        passwordForm.e(this);
        
        //initialize change password form
        changePasswordForm=new as("Change password");
        changePasswordForm.setLayout(new BoxLayout(BoxLayout.Y_AXIS));

        oldPasswordLabel=new aw("Old password:");
        newPasswordLabel=new aw("New password:");
        confirmPasswordLabel=new aw("Confirm new password:");
        changeCommand=new ag("Change");
        
        oldPasswordField=new bg("");
        newPasswordField=new bg("");
        confirmPasswordField=new bg("");
        
        oldPasswordField.setConstraint(TextField.PASSWORD);
        newPasswordField.setConstraint(TextField.PASSWORD);
        confirmPasswordField.setConstraint(TextField.PASSWORD);
                
        changePasswordForm.h(oldPasswordLabel);
        changePasswordForm.h(oldPasswordField);
        changePasswordForm.h(newPasswordLabel);
        changePasswordForm.h(newPasswordField);
        changePasswordForm.h(confirmPasswordLabel);
        changePasswordForm.h(confirmPasswordField);
        changePasswordForm.h(changeCommand);
        changePasswordForm.g(mainMenuCommand);
        changePasswordForm.g(exitActionCommand);
       
        changeCommand.c(this);
        changePasswordForm.e(this);
        
        //Initialize save form
        saveForm=new as("Save");
        saveForm.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        // Supplies the output file name that Retrieve places between currentPath and
        // extensionFilter.
        outputNameField=new bg();
        okButton=new ag("Ok");        
        
        saveForm.g(detailsBackCommand);
        saveForm.g(mainMenuCommand);
        saveForm.e(this);
        saveForm.h(outputNameField);
        saveForm.h(okButton);
        
        // Save-name confirmation is handled by FileNameListener, separately from the Save branch
        // in actionPerformed.
        okButton.c(new FileNameListener(this));
        
        //Initialize file list form
        filesForm=new as("Files");
        filesForm.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        
        openCommand=new Command("Open");
        backCommand=new Command("Back");
        saveCommand=new Command("Save");
        unhideCommand=new Command("Unhide");
        
		filenameField=new bg("Filename");
        filenameField.T(false);
        fileList=new List();

        // Must come after fileList is created, because setListListener sets the renderer on
        // whatever fileList currently refers to.
        setListListener();


        fileList.addSelectionListener(this);        
        filesForm.e(this);
        filesForm.h(filenameField);       
        
		helpForm=new as("Help");;
		helpText=new TextArea("Hide:\n"+
						"1. Browse the file (mask) inside which you want to hide your secret file\n"+
						"2.Select the secret file\n"+
						"3.Select a folder for the hidden file and give a name to it..\n"+
						"Note: You cannot hide a file into another file of the same format/type..\n"+
						"The larger the file the more time it takes..Choose smaller mask file for better results..\n"+
						"Retrieve:\n"+
						"1.Browse the already hidden file..\n"+
						"2.Select a folder for your secret file and give a name..\n"+
						"Your retrieval will need a password for security..The default password is 12345..You can change your password anytime..\n"+
						"The details of your hidden files is available in the Log..\n"+
						"\nCaution: File cannot be retrieved if you forget your password..Your hidden file remains hidden forever..");

		helpText.setEditable(false);
		helpForm.g(detailsBackCommand);
		helpForm.g(mainMenuCommand);
		helpForm.e(this);
        helpForm.h(helpText); 

				
		//Initialize about form
        aboutForm=new as("About");        
		aboutText=new TextArea("Ultimate Hider is our new attempt to hide your confidential files..You can now share your mobile with your friends and colleagues "+
                         "without any hesitation..Your secrets will remain a secret..\n"+                         
                         "Thanks for using our product. \n\n"+
					     "Developers: Jane Doe and John Roe\n"+
				     	"Version : 1.0");
		aboutText.setEditable(false);

		aboutForm.g(detailsBackCommand);
		aboutForm.g(mainMenuCommand);
		aboutForm.e(this);
        aboutForm.h(aboutText);
        
        pathResolver=new ResourceLoader();                
        fileSystem=FileStorage.getInstance();
        
        // The default password is written only when "passwd" is absent, so a changed password
        // survives later starts.
        settings=new Storage();
        if(!settings.exists("passwd"))
		settings.writeObject("passwd","12345");
                
        // Each menu button gets a dedicated listener that receives this instance, giving it access
        // to the shared forms and state.
        hideCommand.c(new ResetModeListener(this));
		retrieveCommand.c(new ShowDialogListener(this));
		logCommand.c(new LoadLogListener(this));
		changePasswordCommand.c(new ShowPanelListener(this));
		helpCommand.c(new ShowSecondPanelListener(this));
        aboutCommand.c(new ShowThirdPanelListener(this));
		desktopAppCommand.c(new DesktopAppListener(this));
		fbLikeCommand.c(new FacebookLinkListener(this));

        exitCommand.c(new DestroyListener(this));   
    }

    public void stop() 
    {       		
    }
    
    /**
     * Builds a separate form for another app and schedules RefreshTask to run once after 7000 ms.
     * The Exit branch of actionPerformed calls this method directly.
     */
    public void destroy()
    {
        as otherForm=new as("Our other Apps");
        TextArea otherText=new TextArea("Music Mixer\n"+
                             "  Bring out the DJ within you!! Music Mixer will help you to combine any number of audio files as per your needs. Select the tracks you want,mix them all and start making music!");
        ag otherCommand=new ag("Music Mixer");
        otherText.setEditable(false);
		otherForm.h(otherText);
        otherForm.h(otherCommand);
        otherForm.al_2();
	   
        otherCommand.c(new GetJarLinkListener(this));

        new Timer().schedule(new RefreshTask(this), 7000);
    }
    
	/**
	 * The checks below are separate if statements, not else-if, so every event is tested against
	 * each one. Only Unhide can return early.
	 */
	public void actionPerformed(ActionEvent ev)
	{           
        // These three commands are added to filesForm on every event, before any branch runs.
        filesForm.g(openCommand);
        filesForm.g(exitActionCommand);
        filesForm.g(backCommand);
        
        // Any browse button reloads the root list first, then records the mode and level. For
        // example, browseOutputCommand gives mode 3 and level 2, and browseHiddenCommand gives
        // mode 4 and level 0.
        if(ev.getSource().equals(browseMaskCommand)||ev.getSource().equals(browseSecretCommand)||
           ev.getSource().equals(browseOutputCommand)||ev.getSource().equals(browseHiddenCommand)||ev.getSource().equals(browseRetrieveOutputCommand))
        {
            loadFileRoots();                        
            
            // saveCommand and unhideCommand are added here for every browse. They are passed to g
            // as well only for the output modes 3 and 5 below.
            filesForm.h(saveCommand);
            filesForm.h(unhideCommand);
            
            if(ev.getSource().equals(browseMaskCommand))
            {
                browseMode=1;
                selectedLevel=0;
            }
            else if(ev.getSource().equals(browseSecretCommand))
            {
                browseMode=2;
                selectedLevel=1;
            }
            else if(ev.getSource().equals(browseOutputCommand))
            {
                browseMode=3;
                selectedLevel=2;
                filesForm.g(saveCommand);
                filesForm.repaint();
            }
            else if(ev.getSource().equals(browseHiddenCommand))
            {
                browseMode=4;
                selectedLevel=0;
            }
            else if(ev.getSource().equals(browseRetrieveOutputCommand))
            {
                browseMode=5;
                selectedLevel=2;
                filesForm.g(unhideCommand);
                filesForm.repaint();
            }
            filesForm.al_2();
        }

        // Changes the password only when the new entry equals its confirmation and the old entry
        // equals the stored one; the mismatch check comes first.
        if(ev.getSource().equals(changeCommand))
        {
            String oldPass=oldPasswordField.getText();
            String newPass=newPasswordField.getText();
            String confirmPass=confirmPasswordField.getText();
            String passwd=(String)settings.readObject("passwd");
            if(!newPass.equals(confirmPass))
            {
                Dialog.show("Passwords mismatch", "The new passwords does not match..Please enter same passwords..", "Ok", null);
            }
            else if(oldPass.equals(passwd))
            {
                settings.writeObject("passwd",newPass);
                Dialog.show("Password changed", "Ur password has been changed successfully ..", "Ok", null);
                mainForm.al_2();
                oldPasswordField.setText("");newPasswordField.setText("");
            }
            else
            {
                Dialog.show("Incorrect password", "Please type the current password correctly..", "Ok", null);
            }
        }

		// A correct password moves on to retrieveForm and sets screenState to 1, so Back at the
		// root returns there rather than to hideForm.
		if(ev.getSource().equals(submitCommand))
		{
            String enteredPass=(String)settings.readObject("passwd");
        	if(passwordField.getText().equals(enteredPass))
            {                
                passwordField.setText("");
                retrieveForm.al_2();
                screenState=1;
            }
            else
			{
                Dialog.show("Incorrect password", "Please type the correct password to access ur files", "Ok", null);
            }		
		}
        
        // FileSelectTask is queued through callSerially, so it runs later on the display's thread
        // rather than inside this handler.
        if(ev.getSource().toString()=="Open")	            
      	   Display.getInstance().callSerially(new FileSelectTask(this));
         	  
        
        
        // Pops one folder segment. If segments remain, the path is rebuilt and the folder relisted
        // at the same level; for example, "E:/Music/Old/" becomes "E:/Music/". Otherwise browsing
        // returns to the form chosen by screenState.
        if(ev.getSource().toString()=="Back")
        {
            if(pathStack.size()!=0)
            this.pathStack.removeElementAt(pathStack.size()-1);
            if(pathStack.size()!=0)
            {
            currentPath="";
            this.pathBuffer="";
            for(int i=0;i<pathStack.size();i++)
            {
                pathBuffer=pathBuffer+pathStack.elementAt(i);
            }
            currentPath=pathBuffer;
            try
            {
			   currentEntries=fileSystem.listFiles(currentPath);
            }
            
            catch(Exception ex)
            {
		        // If listing fails, currentEntries is left unchanged and showFolderContents still
		        // runs, so its own catch may report the problem again.
		        Dialog.show("Change selection", "File/folder cannot be opened at this time. Please try another file/folder or try again later", "Ok", null);
            }
            showFolderContents(selectedLevel);
            }
            else
            {
                // If screenState is -1 neither form is shown here, but pathStack is still reset.
                if(screenState==0)
                {
                  hideForm.al_2();
                  selectedLevel=-1;
                }
                else if(screenState==1)
                {
                  retrieveForm.al_2();
                  selectedLevel=-1;
                }
                pathStack=null;
                pathStack=new EntryVector();
            }
        }
        
                
        
         // Hides only when mask, secret and output fields are all non-empty, then logs one entry
         // and resets every field and the browsing state.
         if(ev.getSource().toString()=="Hide")
        {
           if(!hideMaskField.getText().equals("")&&!hideSecretField.getText().equals("")&&!hideOutputField.getText().equals(""))
           {
            try
            {
                // A secret name without a '.' makes substring(-1) throw, which is caught below and
                // shows the access-rights dialog. For "E:/docs/plan.pdf", extension becomes
                // ".pdf".
                extension=hideSecretField.getText().substring(hideSecretField.getText().lastIndexOf('.'));                
                // For "E:/docs/plan.pdf" with separator '/', hiddenFileName becomes "plan.pdf".
                hiddenFileName=hideSecretField.getText().substring(hideSecretField.getText().lastIndexOf(fileSystem.getFileSeparator())+1);
				
				as f=new as(" Processing ");
				// The processing form is built and passed to al_2 before mergeFiles, which then
				// runs on this same thread.
				f.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
				aw text=new aw("Processing..Please wait...");
				text.P(true);
                text.aH();
                
			   f.h(new aw(""));f.h(new aw(""));
			   f.h(new aw(""));f.h(text);
   	              
                f.al_2();
				fileHider=new FileMerger();
				fileHider.mergeFiles(sourceFolder,hideSecretField.getText(),maskName);

				pathStack=null;
		    	pathStack=new EntryVector();
				
                // Reloading the stored log first keeps entries from earlier runs; without it,
                // writing back would keep only this session's entries.
                if(settings.exists("log"))
                logEntries=(EntryVector)settings.readObject("log");

                // log entry format: owner@mask#hiddenName%timestamp
                logEntries.addElement(this.hiddenFileOwner+"@"+ this.maskName+"#"+this.hiddenFileName+"%"+timestamp);	
                settings.writeObject("log", logEntries);
                
                extensionFilter="";
                pathStack=null;
    			pathStack=new EntryVector();

                Dialog.show("Hidden!!", "File has been hidden..Please check in the output folder", "Ok", null);
                hideMaskField.setText("");hideSecretField.setText("");hideOutputField.setText("");

                filenameField.setText("");outputNameField.setText("");
				mainForm.al_2();
                screenState=-1;
            } 
			catch (Exception e) 
            {
			// Every exception from the merge or logging steps ends in this same message.
			Dialog.show("Error", "You do not have proper access rights for this file..Please try again with another file or change access rights..", "Ok", null);			
			} 
	        finally 
            {
                try
                {
                    maskStream.close();
                    secretStream.close();
                    outputStream.close();
                }
                catch(Exception ex)
                {
                }
			}
           }
           else
           {
               // If only the output field is empty the message asks for the output location; any
               // other missing field gets the general file-name message.
               if(hideOutputField.getText().equals("") && !hideMaskField.getText().equals("") && !hideSecretField.getText().equals(""))
               {
                Dialog.show("Output location", "Please scroll down and enter the output file location..", "Ok", null);                   
               } 
			   else
			   {
            		Dialog.show("File names!!", "Please give appropriate file names", "Ok", null);
               } 
           }
       }
        
        
        
		// Treats the selection as an output folder. appendPath pushes it onto pathStack; if it
		// turns out to be a file, that segment is popped again so the stack matches the folder
		// being browsed.
		if(ev.getSource().toString()=="Save")	
        {
            currentPath="";
            String filName=filenameField.getText();
            if(filName.equals("Phone Memory"))
                filName=rootNames[0];
            else if(filName.equals("Memory Card"))
                filName=rootNames[1];                
            currentPath=appendPath(filName);
            // For a directory, saveForm is passed to al_2 so the user can enter the output name
            // next.
            if(fileSystem.isDirectory(currentPath))
            {
                saveForm.al_2();
                
            }
            else
            {
                Dialog.show("Change selection..","U hv selected a file..Please select a folder", "Ok", null);
                this.pathStack.removeElementAt(pathStack.size()-1);
                
            }        
        }
        
		// Each detailsStrings entry must contain '#'. For "E:/docs/#3", the location label becomes
		// "E:/docs/" and the count label becomes "3".
		if(ev.getSource().toString()=="Details")
        {
            int sel=fileList.getSelectedIndex();
            this.detailsLocationLabel=new aw(detailsStrings[sel].substring(0,detailsStrings[sel].indexOf("#")));
            this.detailsCountLabel=new aw(detailsStrings[sel].substring(detailsStrings[sel].indexOf("#")+1));
            detailsLocationLabel.h(true);
            detailsLocationLabel.k(true);
            detailsCountLabel.h(true);
        	detailsLocationLabel.b_7();
            detailsCountLabel.c_5();
            detailsLocationLabel.a(this);                
            detailsForm.af_2();            
            detailsForm.h(new aw("File Location : \n"));
            detailsForm.h(detailsLocationLabel);
            detailsForm.h(new aw("Hidden Files : \n"));
            detailsForm.h(detailsCountLabel);            
            detailsForm.al_2();
		}
        
        if(ev.getSource().toString()=="Retrieve")
        {
            if(!retrieveHiddenField.getText().equals("") && !retrieveOutputField.getText().equals(""))
            {
                try
                {
                    // keep only the mask part between '@' and '#' of the log entry
                    hiddenInfo = hiddenInfo.substring(hiddenInfo.indexOf('@')+1, hiddenInfo.indexOf('#'));
					retriever = new FileCopier();
					System.out.println("s2:"+this.unhideIndex);

					as f=new as(" Processing ");
					f.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
					aw text=new aw("Processing..Please wait...");
					text.P(true);
	                text.aH();
	                
				   f.h(new aw(""));f.h(new aw(""));
				   f.h(new aw(""));f.h(text);
	   	              
	                f.al_2();

                    // Reads from the mask name left in hiddenInfo, starting at unhideIndex.
                    retriever.copyFromOffset(this.hiddenInfo		,this.unhideIndex,this.currentPath+outputNameField.getText()+extensionFilter);
                    Dialog.show("Retrieved..","Please check the output folder for ur file", "Ok", null);
                    mainForm.al_2();
                    this.retrieveHiddenField.setText("");retrieveOutputField.setText("");
					filenameField.setText(""); outputNameField.setText("");
					pathStack=null;
					pathStack=new EntryVector();

                    // Clearing hiddenInfo means a new selection must be made before the next
                    // Unhide, because Unhide requires a '%'.
                    hiddenInfo="";extension="";this.unhideIndex=0;
                }
                catch(Exception ex)
                {
                Dialog.show("Error", "You do not have proper access rights for this file..Please try again with another file or change access rights..", "Ok", null);			
                }
			}
            else
			{
               if(retrieveOutputField.getText().equals("") && !retrieveHiddenField.getText().equals(""))
                  {
                    Dialog.show("Output location", "Please scroll down and enter the output file location..", "Ok", null);                   
                  } 
			   	  else
                  {
            		Dialog.show("File names!!", "Please give appropriate file names", "Ok", null);
                  } 
                    
           }
	}
        
    // Sets the output folder and the offset used by Retrieve. It stops early when hiddenInfo holds
    // no '%'.
    if(ev.getSource().toString()=="Unhide")
        {            
            if(hiddenInfo.indexOf('%')<0)
            {
                Dialog.show("Change selection", "Please select an already hidden file", "Ok", null);
                return;
            }
            // The root labels are mapped back to actual root names before being appended to the
            // path.
            pathBuffer=filenameField.getText();
            if(pathBuffer.equals("Phone Memory"))
                pathBuffer=rootNames[0];
            else if(pathBuffer.equals("Memory Card"))
                pathBuffer=rootNames[1];                
            currentPath=appendPath(pathBuffer);
            // the number after '%' in the log entry
            this.unhideIndex=Integer.parseInt(hiddenInfo.substring(hiddenInfo.indexOf('%')+1));
            // Only a directory passes saveForm to al_2; a file selection gets a dialog instead. In
            // either case currentPath keeps the appended selection.
            if(fileSystem.isDirectory(currentPath))
            {
                saveForm.al_2();
            }
            else
            {
                Dialog.show("Change selection", "You have selected a file. Please select a folder to save the unhidden file..", "Ok", null);
            }
            // pathStack is reset whether or not the selection was a folder, while currentPath
            // remains for Retrieve to use.
            pathStack=null;
			pathStack=new EntryVector();                                                
                                    
        }
        
        // Returns to the menu and clears browsing state: screenState -1, both extension fields
        // empty, and a new pathStack.
        if(ev.getSource().toString()=="Main Menu")
        {
            screenState=-1;
            mainForm.al_2();
            extension="";extensionFilter="";
            pathStack=null;
            pathStack=new EntryVector();
        }
        
        // Runs destroy, which builds the other-apps form and schedules its timer task.
        if(ev.getSource().toString()=="Exit")
        { 
           destroy();
        }
                
	}

    /**
     * Both parameters are ignored; only the selected item's text is copied into filenameField.
     */
    public void selectionChanged(int page, int perpage) {
		
      
		filenameField.setText (fileList.getSelectedItem().toString());

    }
    
    
    /**
     * Resets filesForm to filenameField plus a new list of at most two memory labels built from
     * the device roots. Any exception is swallowed without a message.
     */
    public void loadFileRoots()
    {
		try 
        {            
			int count=-1;  
			// Dropping the old list before af_2 and re-adding filenameField leaves the form with
			// only the name field until the new list is added.
			fileList=null;
            filesForm.af_2();
            filesForm.h(filenameField);
            filesForm.repaint();

			// currentEntries gets two slots: index 0 for "Phone Memory" and index 1 for "Memory
			// Card".
			rootNames=fileSystem.getRoots();
            currentEntries=new String[2];
            for(int i=0;i<rootNames.length;i++)
            {
                // a root containing 'C' is the phone memory, one containing 'E' the memory card
                for(int j=0;j<rootNames[i].length();j++)
                {
                    {
                    // The first 'C' or 'E' found in a root name decides its slot. For example,
                    // "C:/" gives count 1 and "E:/" gives count 2.
                    if(rootNames[i].charAt(j)=='C')
                    {
                    count=1;
                    break;
                    }
                    else if(rootNames[i].charAt(j)=='E')
                    {
                    count=2;
                    break;
                    }
                    }
                }
                // count is not reset between roots, so the value left by the last root scanned
                // decides how many slots are listed below.
                if(count==1)
                currentEntries[count-1]="Phone Memory";
                else if(count==2)                    
                currentEntries[count-1]="Memory Card";
            }
            fileList=new List();
            setListListener();            
            fileList.addSelectionListener(this);
            // Adds slots 0 up to count-1; with roots "C:/" then "E:/", both labels are listed.
            for(int i=0;i<count;i++)
            {
                fileList.addItem(currentEntries[i]);                
            }  
            // Resetting count and currentEntries here keeps a later call from reusing these
            // labels.
            count=-1;currentEntries=null;
            filesForm.h(fileList);
            filesForm.repaint();
        } 
        catch (Exception ex)
		 {
           }
    }
    
    /**
     * Pushes one segment onto pathStack and returns the full path. For example, with the stack
     * holding "E:/", adding "docs" gives "E:/docs/". Both pathStack and currentPath change as a
     * side effect.
     */
    public String appendPath(String path)
    {
        // The separator is appended only when missing, so joined segments never get a doubled
        // separator.
        if(!path.endsWith(fileSystem.getFileSeparator()+""))
            path=path+fileSystem.getFileSeparator();
        pathStack.addElement(path);
        path="";
        for(int i=0;i<pathStack.size();i++)
        {
            path=path+pathStack.elementAt(i);
        }
        currentPath=path;   
        
        return currentPath;
    }
	
    
    /**
     * Lists currentEntries according to the level. Names containing '.' are treated as files. At
     * level 2 only dotless names are listed, at level 1 dotless names plus unfiltered files, and
     * at any other level everything. An empty result steps back one folder.
     */
    public void showFolderContents(int selectedLevel)
    {
  	   // The form is cleared back to filenameField only when the current list has items; otherwise
  	   // its existing components stay.
  	   if(fileList.size()!=0)
  	   {
  	    fileList=null;
		filesForm.af_2();
        filesForm.h(filenameField);
		}
  	  try{
		fileList=new List();
        setListListener();        
        fileList.addSelectionListener(this);
            
        // levels 1 and 2 list folders; level 1 also lists files not matching the extension filter
        if(selectedLevel==1 || selectedLevel==2)
        {
                // temp1 records whether the name contains a '.' anywhere.
                boolean temp1=false;
                for(int i=0;i<currentEntries.length;i++)
                {
                 temp1=false;
                  for(int j=0;j< currentEntries[i].length();j++)
                  {
                    if(currentEntries[i].charAt(j)=='.')
                    temp1=true;
                  }
                  // At level 1 with filter ".jpg", "b.pdf" and "Music" are listed but "a.JPG" is
                  // not. With no filter set, no dotted name is listed.
                  if(temp1 && selectedLevel==1)
                  {
						if(extensionFilter!="" && !currentEntries[i].toLowerCase().endsWith(extensionFilter.toLowerCase()))
						{						            
							fileList.addItem(currentEntries[i]);
						}
                        temp1=false;                         
                  }
                  else if(!temp1)
                  {
                              // Dotless names are listed at both levels 1 and 2.
                              fileList.addItem(currentEntries[i]);
                  }
                }
        }
        
		else
        { 
            // Level 0 and any other value list every entry unfiltered.
            for(int i=0;i<currentEntries.length;i++)
            {
                fileList.addItem(currentEntries[i]);
            }            
        }
        
            // Cleared after use, so a caller must refill currentEntries before the next call.
            currentEntries=null;
            // An empty listing pops the last segment and relists the parent through pathResolver.
            // This recursion repeats until a level has entries or the stack empties, which returns
            // to mainForm.
            if(fileList.size()==0)
            {
                Dialog.show("Change selection", "No files in tis folder..Choose a different file or folder", "Ok", null);                
                if(this.pathStack.size()!=0)
                this.pathStack.removeElementAt(pathStack.size()-1);
                if(pathStack.size()!=0)
                {
                currentPath="";
                this.pathBuffer="";
                for(int i=0;i<pathStack.size();i++)
                {
                    pathBuffer=pathBuffer+pathStack.elementAt(i);
                }
                currentPath=pathBuffer;
                // The parent is reloaded through pathResolver here, whereas Back uses
                // fileSystem.listFiles.
                lastIndex=pathResolver.loadResource(currentPath);
                currentEntries=pathResolver.resourceNames;
                showFolderContents(this.selectedLevel);
                return;
                }
                else
                {
                    // When the stack empties, browsing ends back at the main menu with screenState
                    // -1 and a new pathStack.
                    mainForm.al_2();
                    screenState=-1;
                    pathStack=null;
			        pathStack=new EntryVector();                                      
                }
            }
            else
            {
		    filesForm.h(fileList);
			filesForm.repaint();
            }
		}
		catch (Exception ex)
		 {
            Dialog.show("Change selection", "File/folder cannot be opened at this time. Please try another file/folder or try again later", "Ok", null);
		 }
    }
    
    //0- Phone memory
    //1- Memory card
    
    public void setListListener()
    {
        // Despite the method name, this sets a ListRenderer bound to this instance on the current
        // fileList; it does not add a listener.
        fileList.setRenderer(new ListRenderer(this));
    }
    
    /**
     * Both focus methods call aH and aI on the two detail labels, in opposite order to each other.
     */
    public void focusGained(Component evt)
    {
        detailsLocationLabel.aH();
        detailsCountLabel.aI();
        
    }
    
    public void focusLost(Component evt)
    {
        detailsLocationLabel.aI();
        detailsCountLabel.aH();
        
    }
}
