/*
 * Drives MainActivity through an ActivityController: launch, card paging with wrap-around, speech,
 * the question asked every tenth card, quiz mode and its scores, menu links, and restoring
 * progress after a relaunch. Every helper that clicks a view or menu item then drains the main
 * looper, so posted UI work has run before the views are read. Preferences a test depends on are
 * written to "myPrefs" before launch().
 */
package com.lannotec.gremaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lannotec.gremaster.core.UserSettings;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The controller is kept so that relaunch can take the activity down to destroy before a fresh
	 * one is built.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	private void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	private void relaunch() {
		controller.pause().stop().destroy();
		launch();
	}

	private static void idle() {
		// Runs every task queued on the main looper. Without this, posted view updates could still
		// be pending when a test reads a view.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private void menu(int id) {
		shadowOf(activity).clickMenuItem(id);
		idle();
	}

	private boolean visible(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private QuizFragment question() {
		// The current quiz question is the fragment in questionContainer. Its correctAnswerIndex
		// says which of the four radio options is right.
		return (QuizFragment) activity.getSupportFragmentManager().findFragmentById(R.id.questionContainer);
	}

	private RadioButton option(int index) {
		return (RadioButton) ((RadioGroup) activity.findViewById(R.id.radioGroup1)).getChildAt(index);
	}

	/** Picks the right option or a wrong one, and returns the word that was asked. */
	private String answer(boolean right) {
		int correct = question().correctAnswerIndex;
		String word = option(correct).getText().toString();
		// (correct + 1) % 4 always picks a different one of the four options; for example, correct
		// 3 gives 0.
		option(right ? correct : (correct + 1) % 4).performClick();
		idle();
		return word;
	}

	private static int wordCount() {
		return Database.getTotalNumberOfWords();
	}

	@Test
	public void launchShowsTheFirstWordsCard() {
		launch();
		assertEquals("Abate", text(R.id.lblQuestionTitle));
		assertTrue(text(R.id.txtDefinition).startsWith("Verb"));
		assertTrue(text(R.id.txtEthymol).contains("Old French"));
		assertTrue(text(R.id.txtPrefix).contains("(a-) -> to"));
		assertEquals("1/" + wordCount(), text(R.id.txtPage));
		assertEquals("", text(R.id.txtCardScore));
	}

	@Test
	public void nextAndPreviousWrapAtBothEnds() {
		launch();
		click(R.id.btnPrevious);
		// Previous from page 1 wraps to the last card, shown as N/N.
		assertEquals(wordCount() + "/" + wordCount(), text(R.id.txtPage));
		assertEquals("Laconic", text(R.id.lblQuestionTitle));
		assertTrue(text(R.id.txtDefinition).startsWith("Adjective"));
		click(R.id.btnNext);
		assertEquals("1/" + wordCount(), text(R.id.txtPage));
		click(R.id.btnNext);
		assertEquals("Aberrant", text(R.id.lblQuestionTitle));
		assertTrue(text(R.id.txtSuffix).contains("-ant"));
	}

	@Test
	public void pronounceSpeaksTheWordInTheSavedAccent() {
		RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
				.putString(UserSettings.LOCALE_COUNTRY_KEY, "GB").commit();
		launch();
		click(R.id.btn_pronounce);
		// tts is a static field of MainActivity, read here after the click has spoken.
		ShadowTextToSpeech tts = shadowOf(MainActivity.tts);
		assertEquals("abate", tts.getLastSpokenText());
		assertEquals(Locale.UK, tts.getCurrentLanguage());
	}

	@Test
	public void everyTenthNextAsksAboutASeenWord() {
		launch();
		for (int i = 0; i < 9; i++) {
			click(R.id.btnNext);
		}
		// of the cards seen, keep the one shown now, 10/N, so that the question is on it
		activity.coveredConcepts.retainAll(Collections.singleton(10));
		// Ten Nexts from page 1 reach page 10, where a question is asked about a seen card. With
		// only page 10 left in coveredConcepts, the asked word must be the one at index 9.
		click(R.id.btnNext);
		assertEquals("Arduous", option(question().correctAnswerIndex).getText());
		assertEquals(StringUtils.capitalize(Database.getWordEntryByIndex(9).getDefinitionOnly()),
				text(R.id.lblQuestionTitle));
		Set<String> options = new HashSet<String>();
		for (int i = 0; i < 4; i++) {
			options.add(option(i).getText().toString());
		}
		// A set of size 4 proves that no option text repeats.
		assertEquals(4, options.size());
		// Both paging buttons stay hidden until the question is answered.
		assertTrue(!visible(R.id.btnNext) && !visible(R.id.btnPrevious));

		int correct = question().correctAnswerIndex;
		RadioButton wrong = option((correct + 1) % 4);
		wrong.performClick();
		idle();
		assertEquals(Color.RED, ((ColorDrawable) wrong.getBackground()).getColor());
		assertEquals(Color.GREEN, ((ColorDrawable) option(correct).getBackground()).getColor());
		assertTrue(visible(R.id.btnNext) && visible(R.id.btnPrevious));
	}

	private static void questionsDuringLearningOff() {
		RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
				.putBoolean(UserSettings.QUESTION_ENABLED_KEY, false).commit();
	}

	@Test
	public void noQuestionWhenSettingsTurnQuestionsOff() {
		questionsDuringLearningOff();
		launch();
		for (int i = 0; i < 10; i++) {
			click(R.id.btnNext);
		}
		// Ten Nexts from page 1 reach page 11 with no question in between, and the page label
		// stays visible.
		assertEquals("11/" + wordCount(), text(R.id.txtPage));
		assertTrue(visible(R.id.txtPage));
	}

	@Test
	public void quizOfTenWordsShowsItsResultAndTheScoresOnTheCards() {
		questionsDuringLearningOff();
		launch();
		// every word was asked once, and answered right, in an earlier session
		for (int i = 0; i < wordCount(); i++) {
			activity.askedTotal.put(Database.getWordEntryByIndex(i).getWord(), 1);
			activity.answeredCorrectlyCounts.put(Database.getWordEntryByIndex(i).getWord(), 1);
		}
		menu(R.id.quiz_mode);
		Set<String> asked = new HashSet<String>();
		String right = null, wrong = null;
		for (int i = 1; i <= 10; i++) {
			assertEquals(i + "/10", text(R.id.lblScore));
			// Only the first question is answered right. That gives 1 out of 10, and the second
			// word ends up in the incorrect list.
			String word = answer(i == 1);
			right = i == 1 ? word : right;
			wrong = i == 2 ? word : wrong;
			asked.add(word);
			click(R.id.btnNext);
		}
		assertEquals(10, asked.size());
		// 1 right out of 10 is 10%.
		assertEquals("You answered 1 question correctly out of 10 (10%)", text(R.id.lblPercentage));
		assertTrue(text(R.id.lblIncorrectWordsList).contains(wrong + ": "));
		assertTrue(!text(R.id.lblIncorrectWordsList).contains(right + ": "));
		assertTrue(visible(R.id.btnStartOverQuiz) && visible(R.id.btnBackToLearning));

		click(R.id.btnStartOverQuiz);
		assertEquals("1/10", text(R.id.lblScore));
		click(R.id.btnBackToLearning);
		assertTrue(visible(R.id.txtPage));

		// Each word starts at 1 asked and 1 right. The first quiz word adds a right answer, giving
		// 2/2 = 100%; the second adds a wrong one, giving 1/2 = 50%.
		assertEquals("Score: 100%", scoreOfCard(right));
		assertEquals("Score: 50%", scoreOfCard(wrong));
		// Steps forward past the quiz's words to a card counted only by the earlier session, whose
		// 1/1 shows 100%. The wordCount bound stops the loop even if every card was asked.
		for (int i = 0; i < wordCount() && asked.contains(text(R.id.lblQuestionTitle)); i++) {
			click(R.id.btnNext);
		}
		assertEquals("Score: 100%", text(R.id.txtCardScore));

		menu(R.id.clear_data);
		assertEquals("Reset was successful!", ShadowToast.getTextOfLatestToast());
		// After clear_data removes all counts, the card shows no score at all.
		assertEquals("", scoreOfCard(right));
	}

	/** Pages with Previous to the word's card; with questions off, none is asked on the way. */
	private String scoreOfCard(String word) {
		// The wordCount bound ends the loop if the word is never reached, so the assert below
		// fails instead of the loop running forever.
		for (int i = 0; i < wordCount() && !word.equals(text(R.id.lblQuestionTitle)); i++) {
			click(R.id.btnPrevious);
		}
		assertEquals(word, text(R.id.lblQuestionTitle));
		return text(R.id.txtCardScore);
	}

	@Test
	public void getFullVersionAndRateAppOpenTheirStorePages() {
		launch();
		menu(R.id.get_full);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.lannotec.gremasterfull", intent.getDataString());

		menu(R.id.rate_app);
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.lannotec.gremaster", intent.getDataString());
		assertTrue(visible(R.id.txtPage));
	}

	@Test
	public void progressComesBackAfterRelaunch() {
		launch();
		click(R.id.btnNext);
		click(R.id.btnNext);
		relaunch();
		// Two Nexts from page 1 reached page 3; after the relaunch it comes back from the stored
		// state.
		assertEquals("3/" + wordCount(), text(R.id.txtPage));
		assertEquals("Abstain", text(R.id.lblQuestionTitle));

		menu(R.id.quiz_mode);
		answer(true);
		click(R.id.btnNext);
		String word = option(question().correctAnswerIndex).getText().toString();
		relaunch();
		// One answer plus Next left the quiz on question 2. The relaunch restores the same
		// question, and the hidden page label shows the quiz screen came back rather than learning
		// mode.
		assertEquals("2/10", text(R.id.lblScore));
		assertEquals(word, option(question().correctAnswerIndex).getText().toString());
		assertNotEquals(View.VISIBLE, activity.findViewById(R.id.txtPage).getVisibility());
	}
}
