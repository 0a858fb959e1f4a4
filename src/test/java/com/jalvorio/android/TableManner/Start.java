/*
 * Starts the app's launcher activity as Android would, reading its class name from the launch
 * intent and loading it by reflection, then walks the decor view tree depth first. It prints the
 * text of every visible TextView, Buttons included, and skips hidden views together with all their
 * children.
 */
package com.jalvorio.android.TableManner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android's launcher would, with Robolectric as the host, and prints what its
 * first screen shows. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The package manager returns the intent for the activity the manifest marks as the
		// launcher entry.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> page =
			(Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		print(Robolectric.buildActivity(page, launch).setup().get().getWindow().getDecorView());
	}

	private static void print(View view) {
		// A view that is GONE or INVISIBLE is skipped with its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
