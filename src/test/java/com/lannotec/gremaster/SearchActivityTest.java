/*
 * Each test opens SearchActivity from the intent the main screen's search menu item starts, then
 * submits a query. It then brings MainActivity back through restart, start and resume, so the card
 * shown is whatever the search stored. Joining the card word and page into one string lets a
 * single assert check both.
 */
package com.lannotec.gremaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/** Searches from the main screen's menu and returns the main screen's card word and page. */
	private String searchFromMainScreen(String typed, boolean found) {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(main.get()).clickMenuItem(R.id.search);
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		// Pausing and stopping main stands for it sitting under SearchActivity, so the later
		// restart goes through its resume path.
		main.pause().stop();

		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		AutoCompleteTextView query = (AutoCompleteTextView) search.findViewById(R.id.txtSearchQuery);
		// One suggestion per word: every indexed term is offered.
		assertEquals(Database.getTotalNumberOfWords(), query.getAdapter().getCount());
		query.setText(typed);
		search.findViewById(R.id.btnSearch).performClick();
		// The screen finishes only on a hit; a miss keeps it open.
		assertEquals(found, search.isFinishing());

		main.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) main.get().findViewById(R.id.lblQuestionTitle)).getText() + " "
				+ ((TextView) main.get().findViewById(R.id.txtPage)).getText();
	}

	@Test
	public void aListedWordInAnyCaseBecomesTheCurrentCard() {
		// "laCONIC " normalizes to "Laconic", the last of the 31 words, so the card moves to page
		// 31.
		assertEquals("Laconic 31/31", searchFromMainScreen("laCONIC ", true));
	}

	@Test
	public void anUnknownWordIsAnsweredAndChangesNothing() {
		// A miss stores nothing, so the main screen still shows the first card.
		assertEquals("Abate 1/31", searchFromMainScreen("zebra", false));
		assertEquals("Word not found", ShadowToast.getTextOfLatestToast());
	}
}
