/*
 * Save writes the chosen accent and the questions-during-learning flag to "myPrefs" and closes the
 * screen, while Cancel closes it without writing. UserSettings.loadSettings falls back to the US
 * locale with questions on when no keys are stored. The prefs field opens the same "myPrefs" file
 * the app writes, so the asserts see exactly what the screens stored.
 */
package com.lannotec.gremaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.lannotec.gremaster.core.UserSettings;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);

	@Test
	public void saveStoresTheAccentAndTheQuestionsFlag() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.settings);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Building ConfigActivity from the intent the menu started opens it the same way the app
		// does.
		ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class, intent).setup().get();
		activity.findViewById(R.id.rbtnBritish).performClick();
		((CheckBox) activity.findViewById(R.id.chkQuestionDuringLearning)).setChecked(false);
		activity.findViewById(R.id.btnSave).performClick();

		assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
		assertEquals("GB", prefs.getString(UserSettings.LOCALE_COUNTRY_KEY, null));
		assertFalse(prefs.getBoolean(UserSettings.QUESTION_ENABLED_KEY, true));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelStoresNothing() {
		// Built without an intent, as if opened directly; the British choice is made but must not
		// be stored.
		ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		activity.findViewById(R.id.rbtnBritish).performClick();
		activity.findViewById(R.id.btnCancel).performClick();

		assertTrue(activity.isFinishing());
		// contains shows the key was never written, not just that it holds an empty value.
		assertFalse(prefs.contains(UserSettings.LOCALE_COUNTRY_KEY));
	}

	@Test
	public void loadSettingsTakesUsWhenNothingIsStoredAndKeepsTheLocaleForAnUnknownCode() {
		// Starting from UK shows that, with no key stored, loadSettings replaces the current
		// locale with the US default.
		UserSettings.setLocale(Locale.UK);
		UserSettings.loadSettings(prefs);
		assertEquals(Locale.US, UserSettings.getLocale());
		assertTrue(UserSettings.isQuestionEnabled());

		UserSettings.setLocale(Locale.UK);
		// "FR" is not one of the recognized country codes, so loadSettings leaves the locale at
		// UK.
		prefs.edit().putString(UserSettings.LOCALE_COUNTRY_KEY, "FR").commit();
		UserSettings.loadSettings(prefs);
		assertEquals(Locale.UK, UserSettings.getLocale());
	}
}
