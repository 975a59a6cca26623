/*
 * Timer task that, once fired, calls al_2 on the midlet's mainForm.
 */
package com.mycompany.myapp;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask
		{

			final HiderMidlet midlet;

			SplashTimerTask(HiderMidlet midlet)
			{
				this.midlet = midlet;
			}

			public void run()
			{
midlet.mainForm.al_2();
			
			}
		}
