/*
 * Drives the word-study screen, which switches between flashcards and a ten-word quiz shown in one
 * container and keeps per-word score counts. The navigation buttons and menu items change
 * curQuestionId, nextCount and the mode flags, then call showQuestion. showQuestion picks a
 * flashcard or a quiz fragment and calls questionModeControl or flashcardModeControl to set which
 * controls are visible. Quiz answers build up in the current-quiz maps, which the QuizFragment
 * shares by reference, and are merged into the all-time maps once ten words are recorded. All of
 * this state goes to the private preferences file in onPause and is read back in onResume, which
 * then redraws the screen.
 */
package com.lannotec.gremaster;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotec.gremaster.core.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends FragmentActivity implements
		ActionBar.OnNavigationListener, TextToSpeech.OnInitListener {

	/**
	 * These are preference key prefixes: putHashMap and loadHashMap add "_size", "_key_i" and
	 * "_value_i" to them, so renaming one orphans the saved data.
	 */
	private static final String CUR_QUIZ_ASKED_KEY = "CUR_QUIZ_ASKED_KEY";
	private static final String CUR_QUIZ_CORRECT_KEY = "CUR_QUIZ_CORRECT_KEY";
	private static final String ASKED_TOTAL_KEY = "total_asked";
	private static final String ANSWERED_CORRECTLY_KEY = "answered_correctly_list";
	/**
	 * curQuestionId is saved under this key, and loadState falls back to 1 when it is absent.
	 */
	public static final String CURRENT_QUESTION = "selected_navigation_item";
	private static final String QUIZ_MODE_CONFIG = "QUIZ_MODE_CONFIG";
	private static final String CURRENT_QUIZ_QUESTION = "CURRENT_QUIZ_QUESTION";

	/**
	 * onCreate replaces this with the database's word count; the Next and Previous wrap-around and
	 * the clamp in loadState treat it as the highest valid curQuestionId.
	 */
	private static int totalQuestions = 200;

	ArrayList<Integer> coveredConcepts = null;
	/**
	 * These hold the all-time correct-answer and ask counts, keyed by word text. getScorePercent
	 * divides the first by the second, and updateQuestionLabels adds each finished quiz into them.
	 */
	public HashMap<String, Integer> answeredCorrectlyCounts = new HashMap<String, Integer>();
	public HashMap<String, Integer> askedTotal = new HashMap<String, Integer>();
	/**
	 * These hold the counts for the quiz in progress. Their key count is compared with QUIZ_SIZE
	 * to detect the end of a quiz, and they are replaced with new maps, not cleared, whenever a
	 * quiz restarts.
	 */
	public HashMap<String, Integer> curQuizAnsweredTotal = new HashMap<String, Integer>();
	public HashMap<String, Integer> curQuizAnsweredCorrectlyCounts = new HashMap<String, Integer>();

	/**
	 * Set true by questionModeControl and false after a flashcard, so it records whether the last
	 * screen used the question controls; quizModeConfig is the user's choice of quiz mode.
	 */
	private boolean quizMode = true;
	boolean quizModeConfig = false;

	/**
	 * Counts Next presses since the last periodic question; showQuestion inserts a question when
	 * it reaches a positive multiple of ten, then resets it to 0.
	 */
	private int nextCount = 0;

	QuizFragment quizFragment;

	/**
	 * One-based index of the current word: Database lookups use curQuestionId - 1, and the
	 * navigation wraps it within 1..totalQuestions.
	 */
	public static int curQuestionId = 0;

	int startIndex = 0;
	/**
	 * Quiz question id read back from preferences so an interrupted question can be shown again;
	 * -1 means none.
	 */
	int curQuizQuestionId = -1;

	/**
	 * Stays null until onCreateOptionsMenu runs, which is why setQuizMode checks it.
	 */
	private MenuItem menuItemQuizMode;

	private static final int QUIZ_SIZE = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The database must be ready before getTotalNumberOfWords below and before any word
		// lookup.
		Database.init(getAssets(), this.getCacheDir().getAbsolutePath());
		// Window features have to be requested before setContentView adds the content.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		// The activity is the init listener, so onInit reports later whether the engine started.
		tts = new TextToSpeech(this, this);
		totalQuestions = Database.getTotalNumberOfWords();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		hookButtons();

		createActionBar();
	}

	private void createActionBar() {
		final ActionBar actionBar = getActionBar();

		actionBar.hide();
		actionBar.show();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Only the quiz-mode toggle returns early; every other item falls through to the
		// superclass call at the end.
		switch (item.getItemId()) {
		case R.id.quiz_mode:
			quizModeConfig = !quizModeConfig;
			item.setChecked(quizModeConfig);

			// reinitialize quiz score
			if (quizModeConfig) {
				curQuizAnsweredTotal = new HashMap<String, Integer>();
				curQuizAnsweredCorrectlyCounts = new HashMap<String, Integer>();
				// reinitialize the fragment
				quizFragment = null;
				// With quizFragment null, showQuestion below skips rounding up a half-done quiz
				// and starts a new QuizFragment over the empty maps just created.
				questionModeControl();
			} else {
				// questionModeControl left quizMode true, so showQuestion below draws a flashcard.
				flashcardModeControl();
			}

			showQuestion();

			return true;

		case R.id.get_full:
		case R.id.rate_app:
			// Rate app opens this app's own store page, Get full version the full version's.
			Intent fullVersion = new Intent(Intent.ACTION_VIEW);
			// If no app handles the market: scheme, startActivity throws
			// ActivityNotFoundException; it is only logged, so the tap has no visible effect.
			try {
				fullVersion.setData(Uri.parse("market://details?id="
						+ (item.getItemId() == R.id.rate_app ? getPackageName()
								: "com.lannotec.gremasterfull")));
				startActivity(fullVersion);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case R.id.clear_data:
			// Only the all-time counts are cleared; the current quiz maps stay, and the cleared
			// state reaches preferences at the next saveState.
			answeredCorrectlyCounts.clear();
			askedTotal.clear();
			Toast.makeText(getApplicationContext(), "Reset was successful!", Toast.LENGTH_SHORT).show();
			break;
		case R.id.search:
			Intent searchIntent = new Intent(this, SearchActivity.class);
			startActivity(searchIntent);
			break;
		case R.id.settings:
			Intent confIntent = new Intent(this, ConfigActivity.class);
			startActivity(confIntent);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Returns true only after ten distinct words are recorded. In that case it first merges the
	 * quiz counts into the all-time maps and shows the results with Next hidden and the new-quiz
	 * and back-to-learning buttons visible. Otherwise it changes nothing and returns false.
	 */
	private boolean updateQuestionLabels() {
		boolean updated = false;

		TextView lblScore = (TextView) findViewById(R.id.lblScore);

		Button mLearningMode = (Button) findViewById(R.id.btnBackToLearning);
		Button mNewQuiz = (Button) findViewById(R.id.btnStartOverQuiz);

		// The size counts distinct words, not answers, so a word asked twice in one quiz counts
		// once.
		if (curQuizAnsweredTotal.size() == QUIZ_SIZE) {
			// add cur quiz results to askedTotal and answeredCorrectlyCounts for them to persist

			for (String word : curQuizAnsweredTotal.keySet()) {
				// Adds the quiz count to any stored total; for example, a word asked twice before
				// and once in this quiz is stored as 3.
				askedTotal.put(word, curQuizAnsweredTotal.get(word)
						+ (askedTotal.containsKey(word) ? askedTotal.get(word) : 0));
			}
			for (String word : curQuizAnsweredCorrectlyCounts.keySet()) {
				answeredCorrectlyCounts.put(word, curQuizAnsweredCorrectlyCounts.get(word)
						+ (answeredCorrectlyCounts.containsKey(word) ? answeredCorrectlyCounts.get(word) : 0));
			}

			// show results fragment
			QuizResultFragment quizResFragment = new QuizResultFragment();
			// The result fragment gets these map objects themselves; showQuestion then gives the
			// activity new maps, so these stay with the results screen.
			quizResFragment.askedTotal = curQuizAnsweredTotal;
			quizResFragment.answeredCorrectlyCounts = curQuizAnsweredCorrectlyCounts;

			getSupportFragmentManager().beginTransaction()
					.replace(R.id.questionContainer, quizResFragment)
					.commit();

			lblScore.setVisibility(View.GONE);

			Button mNextbutton = (Button) findViewById(R.id.btnNext);
			mNextbutton.setVisibility(View.GONE);

			mNewQuiz.setVisibility(View.VISIBLE);
			mLearningMode.setVisibility(View.VISIBLE);

			updated = true;
		}
		return updated;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Chooses what the shared container shows. Outside quiz mode it draws a flashcard unless three
	 * things hold: questions are enabled in UserSettings, the previous screen was a flashcard, and
	 * nextCount is a positive multiple of ten. For example, the tenth Next press yields a
	 * question, and the press after it yields a flashcard, because questionModeControl set
	 * quizMode.
	 */
	private void showQuestion() {
		// show a flashcard unless in quiz mode or a periodic quiz question is due
		if (!quizModeConfig && (quizMode || !UserSettings.isQuestionEnabled() || nextCount == 0 || nextCount % 10 != 0)) {
			Fragment fragment = new FlashCardSectionFragment();
			Bundle args = new Bundle();
			args.putInt(FlashCardSectionFragment.QUESTION_ID, curQuestionId);
			// The score is -1 for a word never asked; otherwise it is the percentage answered
			// correctly.
			args.putDouble(FlashCardSectionFragment.QUESTION_SCORE, getScorePercent(Database.getWordEntryByIndex(curQuestionId - 1)
							.getWord()));
			fragment.setArguments(args);

			getSupportFragmentManager().beginTransaction()
					.replace(R.id.questionContainer, fragment).commit();

			if (coveredConcepts == null) {
				coveredConcepts = new ArrayList<Integer>();
			}

			// Each flashcard seen is recorded once; the list is saved to preferences and passed to
			// periodic quiz fragments.
			if (!coveredConcepts.contains(curQuestionId)) {
				coveredConcepts.add(Integer.valueOf(curQuestionId));
			}
			TextView txtPage = (TextView) findViewById(R.id.txtPage);
			txtPage.setText(curQuestionId + "/" + totalQuestions);

			// Clearing this lets the periodic-question test above fire on a later Next press.
			quizMode = false;
		} else {
			if (coveredConcepts == null) {
				coveredConcepts = new ArrayList<Integer>();
			}

			// if exiting quiz mode in the middle of the quiz, we need to use the partial probabilities, 
			// i.e. round-up the current quiz
			if (curQuizQuestionId == -1 && quizFragment != null) {
				// markAnswered is called before the activity takes over the fragment's map
				// objects, so a quiz left halfway keeps its partial counts.
				quizFragment.markAnswered();

				curQuizAnsweredTotal = quizFragment.answeredTotal;
				curQuizAnsweredCorrectlyCounts = quizFragment.answeredCorrectlyCounts;
			}

			if (quizModeConfig) {
				questionModeControl();
				// When ten words are done, the results screen replaces the quiz. The new maps and
				// null fragment make the next showQuestion start a new quiz without rounding up
				// the finished one.
				if (updateQuestionLabels()) {
					curQuizAnsweredTotal = new HashMap<String, Integer>();
					curQuizAnsweredCorrectlyCounts = new HashMap<String, Integer>();
					quizFragment = null;
					return;
				}
			}

			quizFragment = new QuizFragment();
			if (!quizModeConfig) {
				// Only periodic questions in flashcard mode receive the list of words already
				// seen.
				quizFragment.coveredConcepts = coveredConcepts;
			}

			// The fragment and the activity share these map objects until the next showQuestion
			// takes them back.
			quizFragment.answeredTotal = curQuizAnsweredTotal;
			quizFragment.answeredCorrectlyCounts = curQuizAnsweredCorrectlyCounts;

			// A restored id reopens the question that was showing when the state was saved.
			if (curQuizQuestionId != -1) {
				quizFragment.setQuestionId(curQuizQuestionId);
			}

			getSupportFragmentManager().beginTransaction()
					.replace(R.id.questionContainer, quizFragment).commit();

			questionModeControl();

			nextCount = 0;

			// The restored id is used once: both the field and its stored copy go back to -1, so
			// later calls draw a new question.
			curQuizQuestionId = -1;
			SharedPreferences myPrefs = getSharedPreferences("myPrefs",
					Context.MODE_PRIVATE);

			// Setting up a new SharedPref editor
			SharedPreferences.Editor prefsEditor = myPrefs.edit();

			// quiz is done, clean-up the temp values
			prefsEditor.putInt(CURRENT_QUIZ_QUESTION, curQuizQuestionId);
			prefsEditor.commit();

		}
	}

	/**
	 * Switches the controls to the question layout. In quiz mode the Next button, rating row and
	 * progress label show, for example "4/10" after three words are recorded. For a periodic
	 * question, Next and the rating row stay hidden until questionAnswered brings them back.
	 */
	private void questionModeControl() {

		TextView txtPage = (TextView) findViewById(R.id.txtPage);
		txtPage.setVisibility(View.GONE);

		Button mPrebutton = (Button) findViewById(R.id.btnPrevious);
		mPrebutton.setVisibility(View.GONE);

		Button mNextbutton = (Button) findViewById(R.id.btnNext);
		LinearLayout ratingPart = (LinearLayout) findViewById(R.id.layoutRating);

		mNextbutton.setVisibility(View.VISIBLE);
		if (!quizModeConfig) {
			mNextbutton.setVisibility(View.GONE);
			ratingPart.setVisibility(View.GONE);
		} else {
			TextView lblScore = (TextView) findViewById(R.id.lblScore);

			Button mLearningMode = (Button) findViewById(R.id.btnBackToLearning);
			Button mNewQuiz = (Button) findViewById(R.id.btnStartOverQuiz);
			ratingPart.setVisibility(View.VISIBLE);

			lblScore.setText(curQuizAnsweredTotal.size() + 1 + "/" + QUIZ_SIZE);
			lblScore.setVisibility(View.VISIBLE);
			mNewQuiz.setVisibility(View.GONE);
			mLearningMode.setVisibility(View.GONE);
		}

		quizMode = true;
	}

	private float getRating() {
		float score = 0;
		Integer totalAsked, correctAnswered;
		for (String word : askedTotal.keySet()) {
			totalAsked = askedTotal.get(word);
			if (totalAsked > 2)
				totalAsked = 2;
			correctAnswered = answeredCorrectlyCounts.get(word);
			if (correctAnswered == null)
				correctAnswered = 0;
			if (correctAnswered > 10)
				correctAnswered = 10;
			score += (float) correctAnswered / totalAsked; 
		}
		return score/askedTotal.size();
	}

	/**
	 * For example, 3 correct out of 4 asks gives 75.0; a word with no ask count gives -1.
	 */
	private Double getScorePercent(String word) {
		Double score = -1d;
		Integer totalAsked, correctAnswered;
		totalAsked = askedTotal.get(word);
		if (totalAsked != null) {
			correctAnswered = answeredCorrectlyCounts.get(word);
			if (correctAnswered == null)
				correctAnswered = 0;
			
			score = (double) correctAnswered / totalAsked;
			Log.d("score", "score :: " + score);
			score = score*100;
		}
		return score;
	}

	/**
	 * Shows the page label, Previous and Next and hides the rating row; the quiz label and buttons
	 * are left as they are.
	 */
	public void flashcardModeControl() {

		TextView txtPage = (TextView) findViewById(R.id.txtPage);
		txtPage.setVisibility(View.VISIBLE);

		Button mNextbutton = (Button) findViewById(R.id.btnNext);
		mNextbutton.setVisibility(View.VISIBLE);

		Button mPrebutton = (Button) findViewById(R.id.btnPrevious);
		mPrebutton.setVisibility(View.VISIBLE);

		LinearLayout ratingPart = (LinearLayout) findViewById(R.id.layoutRating);
		ratingPart.setVisibility(View.GONE);

	}

	private void hookButtons() {
		Button mNextbutton = (Button) findViewById(R.id.btnNext);
		Button mPrebutton = (Button) findViewById(R.id.btnPrevious);

		mNextbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// In quiz mode, Next only moves to the next quiz question; the flashcard index and
				// nextCount stay put.
				if (!quizModeConfig) {
					curQuestionId++;
					// Wraps past the last word back to 1, for example 200 to 1 when totalQuestions
					// is 200.
					if (curQuestionId > totalQuestions)
						curQuestionId = 1;

					nextCount++;
				}

				showQuestion();
			}
		});

		mPrebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// nextCount can drop below zero; Java's % keeps the sign, so -10 also passes the
				// multiple-of-ten test in showQuestion.
				nextCount--;
				curQuestionId--;
				// Wraps from 1 back to the last word.
				if (curQuestionId < 1)
					curQuestionId = totalQuestions;
				showQuestion();
			}
		});

		Button mLearningMode = (Button) findViewById(R.id.btnBackToLearning);
		mLearningMode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// setQuizMode also unchecks the menu item if the menu exists.
				setQuizMode(false);
				// clean-up the cur quiz answers
				curQuizAnsweredTotal = new HashMap<String, Integer>();
				curQuizAnsweredCorrectlyCounts = new HashMap<String, Integer>();

				flashcardModeControl();
				showQuestion();
			}
		});

		Button mNewQuiz = (Button) findViewById(R.id.btnStartOverQuiz);
		mNewQuiz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// clean-up the cur quiz answers
				curQuizAnsweredTotal = new HashMap<String, Integer>();
				curQuizAnsweredCorrectlyCounts = new HashMap<String, Integer>();

				// When this is reached from the results screen, quizFragment is already null, so
				// showQuestion starts a new quiz over the new maps.
				setQuizMode(true);
				showQuestion();
			}
		});
	}

	/**
	 * Keeps the flag and the menu check mark in step.
	 */
	private void setQuizMode(boolean quiz) {
		quizModeConfig = quiz;
		if (menuItemQuizMode != null) {
			menuItemQuizMode.setChecked(quiz);
		}
	}

	@TargetApi(14)
	private Context getActionBarThemedContextCompat() {
		if (Build.VERSION.SDK_INT >= 14) {
			// If possible, use getThemedContext. Doing so will make the
			// ActionBar use values - such as text color - from the ActionBar
			// theme.
			return getActionBar().getThemedContext();
		}
		// If we can't use getThemedContext, just use 'this'.
		return this;
	}

	@Override
	protected void onPause() {
		super.onPause();

		saveState();
	}

	/**
	 * Writes everything to the private "myPrefs" file rather than the Bundle, and loadState reads
	 * the same keys. The quiz question id is written only while a quiz fragment exists; otherwise
	 * the previously stored value stays.
	 */
	private void saveState() {
		// Persist the current state into the shared preferences.

		SharedPreferences myPrefs = getSharedPreferences("myPrefs",
				Context.MODE_PRIVATE);

		// Setting up a new SharedPref editor
		SharedPreferences.Editor prefsEditor = myPrefs.edit();

		prefsEditor.putInt(CURRENT_QUESTION, curQuestionId);
		if (quizFragment != null) {
			prefsEditor.putInt(CURRENT_QUIZ_QUESTION, quizFragment.getQuestionId());
		}

		// coveredConcepts is never null here, because loadState and showQuestion both create it
		// during onResume.
		int size = coveredConcepts.size();
		// The list is stored as a count plus one indexed key per entry, the format loadState reads
		// back.
		prefsEditor.putInt("covered_concepts_list_size", size);
		for (int i = 0; i < size; i++) {
			prefsEditor.putInt("covered_concepts_" + i, coveredConcepts.get(i));
		}

		putHashMap(prefsEditor, ANSWERED_CORRECTLY_KEY,
				answeredCorrectlyCounts);

		putHashMap(prefsEditor, ASKED_TOTAL_KEY, askedTotal);

		putHashMap(prefsEditor, CUR_QUIZ_ASKED_KEY, curQuizAnsweredTotal);
		putHashMap(prefsEditor, CUR_QUIZ_CORRECT_KEY,
				curQuizAnsweredCorrectlyCounts);

		// Saving the boolean - quizModeConfig
		prefsEditor.putBoolean(QUIZ_MODE_CONFIG, quizModeConfig);

		// commit writes synchronously, so the data is stored before onPause returns.
		prefsEditor.commit();
	}

	/**
	 * Flattens a map into preference keys: key_size, then key_key_i and key_value_i for each i
	 * from 0. Entries left from a larger earlier map are not removed, but loadHashMap reads only
	 * up to the stored size.
	 */
	private void putHashMap(SharedPreferences.Editor prefsEditor, String key,
			HashMap<String, Integer> hashMap) {
		prefsEditor.putInt(key + "_size", hashMap.size());
		for (int i = 0; i < hashMap.size(); i++) {
			// The key set becomes an array on each pass; the map is not changed in the loop, so
			// index i names the same key each time.
			String curkey = (String) hashMap.keySet().toArray()[i];

			prefsEditor.putString(key + "_key_" + i, curkey);
			prefsEditor.putInt(key + "_value_" + i, hashMap.get(curkey));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		loadState();
	}

	/**
	 * Runs from onResume and onRestoreInstanceState. Each run replaces the in-memory
	 * state with what saveState last wrote in onPause.
	 */
	private void loadState() {
		SharedPreferences myPrefs = this.getSharedPreferences("myPrefs",
				MODE_PRIVATE);

		// Defaults to the first word on a first run.
		curQuestionId = myPrefs.getInt(CURRENT_QUESTION, 1);
		Log.d("MainActivity", "Loaded question id: " + curQuestionId);

		curQuizQuestionId = myPrefs.getInt(CURRENT_QUIZ_QUESTION, -1);

		startIndex = curQuestionId;

		int size = myPrefs.getInt("covered_concepts_list_size", 0);
		coveredConcepts = new ArrayList<Integer>();
		for (int i = 0; i < size; i++) {
			// Missing entries come back as -1.
			coveredConcepts.add(Integer.valueOf(myPrefs.getInt("covered_concepts_" + i, -1)));
		}

		answeredCorrectlyCounts = loadHashMap(myPrefs,
				ANSWERED_CORRECTLY_KEY);

		askedTotal = loadHashMap(myPrefs, ASKED_TOTAL_KEY);
		curQuizAnsweredTotal = loadHashMap(myPrefs, CUR_QUIZ_ASKED_KEY);
		curQuizAnsweredCorrectlyCounts = loadHashMap(myPrefs,
				CUR_QUIZ_CORRECT_KEY);

		quizModeConfig = myPrefs.getBoolean(QUIZ_MODE_CONFIG, false);

		// Applies the loaded flag to the menu check mark when the menu already exists.
		setQuizMode(quizModeConfig);

		// Clamps an id saved while the word list was longer.
		if (curQuestionId > totalQuestions)
			curQuestionId = totalQuestions;

		// Settings must be loaded before showQuestion, which checks whether periodic questions are
		// enabled.
		UserSettings.loadSettings(myPrefs);

		showQuestion();
	}

	private HashMap<String, Integer> loadHashMap(SharedPreferences myPrefs,
			String key) {
		// Rebuilds a map written by putHashMap. Entries with no stored word are skipped, and a
		// missing count is read as -1.
		int size = myPrefs.getInt(key + "_size", 0);
		HashMap<String, Integer> result = new HashMap<String, Integer>();
		String word;
		Integer count;
		for (int i = 0; i < size; i++) {
			word = myPrefs.getString(key + "_key_" + i, "");
			count = Integer.valueOf(myPrefs.getInt(key + "_value_" + i,
					-1));
			if (!word.equals("")) {
				result.put(word, count);
			}
		}
		return result;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restore saved instance state.
		// WARNING: This is called AFTER onCreate!
		loadState();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// State is kept in the shared preferences instead of the bundle
		saveState();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		
		// Kept so setQuizMode can update the check mark later.
		menuItemQuizMode = menu.findItem(R.id.quiz_mode);
		return true;
	}

	@Override
	public boolean onNavigationItemSelected(int position, long id) {
		return true;
	}

	// ------------------ TextToSpeech ----------------- //
	public static TextToSpeech tts;

	@Override
	public void onDestroy() {
		// tts is static and shared; stopping and shutting it down here releases the speech engine
		// along with this activity.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	// Implements TextToSpeech.OnInitListener.
	@Override
	public void onInit(int status) {
		// status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
		if (status == TextToSpeech.SUCCESS) {
			// Set the language from the user settings.
			// Note that a language may not be available, and the result will
			// indicate this.
			int result = tts.setLanguage(UserSettings.getLocale());
			// An unsupported language is only logged, and later speech calls still go ahead.
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				// Language data is missing or the language is not supported.
				Log.e("TTS", "This Language is not supported");
			}
		} else {
			Log.e("TTS", "Initilization Failed!");
		}

	}

	/**
	 * Speaks the current flashcard word in lowercase after applying the settings locale again;
	 * QUEUE_FLUSH drops anything still queued. Relies on tts having been created in onCreate.
	 */
	public void speakOut() {
		String text = Database.getWordEntryByIndex(curQuestionId - 1)
				.getWord().toLowerCase();
		tts.setLanguage(UserSettings.getLocale());
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		Log.d("SpeakOut", "SpeakOut : " + text);
	}

	// ----------------------------- //

	public void questionAnswered() {
		// show the Next button
		if (!quizModeConfig) {
			// After a periodic question in flashcard mode, this brings back the Next button and
			// other flashcard controls that questionModeControl hid.
			flashcardModeControl();
		}
	}

}
