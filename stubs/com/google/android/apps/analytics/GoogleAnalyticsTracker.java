/*
 * Stand-in for the Google Analytics tracker, which no registry serves. It keeps the session and the
 * queue of page views for real, but dispatch hands them on by logging each one instead of sending it.
 * No network.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private final List<String> pageViews = new ArrayList<String>();
	private String account;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	/**
	 * The context is ignored in this stub; the real tracker uses it to keep queued hits in a local
	 * database.
	 */
	public void start(String account, Context context) {
		this.account = account;
		Log.i(TAG, "start " + account);
	}

	public void trackPageView(String page) {
		pageViews.add(page);
	}

	public void dispatch() {
		for (String page : pageViews) {
			Log.i(TAG, account + " pageview " + page);
		}
		pageViews.clear();
	}

	public void stop() {
		Log.i(TAG, "stop " + account);
		account = null;
	}
}
