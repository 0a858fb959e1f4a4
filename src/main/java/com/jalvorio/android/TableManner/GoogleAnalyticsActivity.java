/*
 * Base activity that starts an analytics tracker in onCreate, sends page views through trace and
 * stops the tracker in onDestroy. Each of these catches exceptions, prints the message and carries
 * on.
 */
package com.jalvorio.android.TableManner;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class GoogleAnalyticsActivity
extends Activity {
	
	GoogleAnalyticsTracker tracker = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
        	// Runs before super.onCreate, so the tracker exists by the time subclasses call trace
        	// after their own super.onCreate.
        	tracker = GoogleAnalyticsTracker.getInstance();
       	tracker.start("UA-XXXXXXXX-X", this);
   		tracker.dispatch();
   		System.out.println("GA started.");
        } catch (Exception e) {
        	System.out.println("GA Error: "+e.getMessage());
        }
        
        super.onCreate(savedInstanceState);
    }
    
	@Override
	protected void onDestroy() {
		try{
			if(tracker!=null){
				tracker.stop();
				System.out.println("GA stoped.");
			}
		}catch (Exception e){
			System.out.println("GA Error: "+e.getMessage());
		}
		super.onDestroy();
	}
	protected void trace(String code) {
		try{
			tracker.trackPageView("/"+code);
			tracker.dispatch();
			System.out.println("GA request send.");
		}
		catch (Exception e){
			System.out.println("GA Error: "+e.getMessage());
		}
	}
}
