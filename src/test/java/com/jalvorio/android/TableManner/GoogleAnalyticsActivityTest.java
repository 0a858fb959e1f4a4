/*
 * Checks MainPage's analytics through the log lines of the tracker stub. Setup must lead to a
 * dispatched page view of /MainPage under the placeholder account, and destroy must stop the
 * tracker.
 */
package com.jalvorio.android.TableManner;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsActivityTest {
	@Test
	public void openingAPageReportsItAndDestroyingItStopsTheTracker() {
		ActivityController<MainPage> page = Robolectric.buildActivity(MainPage.class).setup();
		assertTrue(logged().contains("UA-XXXXXXXX-X pageview /MainPage"));

		page.destroy();
		assertTrue(logged().contains("stop UA-XXXXXXXX-X"));
	}

	/**
	 * ShadowLog keeps every message logged during the test, and only those under the tracker's tag
	 * are gathered here.
	 */
	private static List<String> logged() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker"))
			messages.add(item.msg);
		return messages;
	}
}
