/*
 * Handles the Desktop App action by building a form titled Desktop Application with a text area
 * holding the offer text. The form gets the midlet's shared detailsBackCommand, a new Main Menu
 * command, and a FileCloseListener built from this listener and that command.
 */
package com.mycompany.myapp;

import unnamed.Command;
import unnamed.as;
import unnamed.TextArea;
import unnamed.ActionEvent;
import unnamed.ActionListener;

class DesktopAppListener implements ActionListener
{
	

	final HiderMidlet midlet;

	DesktopAppListener(HiderMidlet midlet)
	{
		this.midlet = midlet;
	}

	public void actionPerformed(ActionEvent ev)
	{
		
		as f = new as("Desktop Application");
		
		TextArea textArea = new TextArea(
			 "We are also providing Desktop/Laptop version of this application with lot of features. You need to pay $2 for the desktop application."
					+ "For more details contact us at developer@mail.example");
		 midlet.helpText.setEditable(false);
		 
		Command backCommand = new Command("Main Menu");
		f.g(midlet.detailsBackCommand);
		f.g(backCommand);
        f.e(new FileCloseListener(this, backCommand));
		

		f.h(textArea);
		f.al_2();
		 
	}

	static HiderMidlet getMidlet(DesktopAppListener listener)
	{
		return listener.midlet;
	}
	

}
