/*
 * Builds MainActivity in Robolectric and drains the main looper so startup work has finished. It
 * then prints to standard output the text of the card's title, definition, etymology, prefix,
 * root, suffix and page views. It asserts nothing.
 */
package com.lannotec.gremaster;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: launches MainActivity in Robolectric, its host on these machines, and prints
 * what the screen shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : new int[] { R.id.lblQuestionTitle, R.id.txtDefinition, R.id.txtEthymol,
				R.id.txtPrefix, R.id.txtRoot, R.id.txtSuffix, R.id.txtPage }) {
			System.out.println(((TextView) activity.findViewById(id)).getText());
		}
	}
}
