/*
 * Edits two user settings through a radio pair and a check box: the locale (US or UK) and whether
 * questions appear during learning. loadState reads the private "myPrefs" preferences into
 * UserSettings and then onto the views. saveState reads the views back into UserSettings and
 * writes them to the same preferences. Save stores the values, shows a toast and closes the
 * activity; Cancel closes it without calling saveState.
 */
package com.lannotec.gremaster;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lannotec.gremaster.core.UserSettings;

import java.util.Locale;

public class ConfigActivity extends FragmentActivity {


	int curQuizQuestionId = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configs);
		
		loadState();
		
		hookButtons();
		
		
	}
	
	private void hookButtons() {

		final Button btnSave = (Button) findViewById(R.id.btnSave);
		final Button btnCancel = (Button) findViewById(R.id.btnCancel);
		
		// listen to the save button
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				saveState();
			
				
				Toast.makeText(v.getContext(),"Settings saved",Toast.LENGTH_SHORT).show();
				ConfigActivity.this.finish();
				
			}
		});		
		
		// listen to the cancel button
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				ConfigActivity.this.finish();				
			}
		});		
		
	}
	
	private void saveState() {
		SharedPreferences myPrefs = this.getSharedPreferences("myPrefs", MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		
		
		RadioButton btnAmerican = (RadioButton) findViewById(R.id.rbtnAmerican);
		RadioButton btnBritish = (RadioButton) findViewById(R.id.rbtnBritish);
		
		// With neither button checked, the locale in UserSettings stays as loaded, and that value
		// is what gets stored below.
		if (btnAmerican.isChecked()) {
			UserSettings.setLocale(Locale.US);
		} else if (btnBritish.isChecked()) {
			UserSettings.setLocale(Locale.UK);			
		}
		
		
		CheckBox chkQuestionsEnabled = (CheckBox) findViewById(R.id.chkQuestionDuringLearning);
		UserSettings.setQuestionEnabled(chkQuestionsEnabled.isChecked());
		// Only the country code is stored, for example "US" for Locale.US and "GB" for Locale.UK.
		prefsEditor.putString(UserSettings.LOCALE_COUNTRY_KEY, UserSettings.getLocale().getCountry());
		prefsEditor.putBoolean(UserSettings.QUESTION_ENABLED_KEY, UserSettings.isQuestionEnabled());
		
		prefsEditor.commit();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the foreground resets the views from the stored preferences.
		loadState();
	}
	
	
	private void loadState() {
		SharedPreferences myPrefs = this.getSharedPreferences("myPrefs", MODE_PRIVATE);
		UserSettings.loadSettings(myPrefs);
		
		
		// Set the views
		RadioButton btnAmerican = (RadioButton) findViewById(R.id.rbtnAmerican);
		RadioButton btnBritish = (RadioButton) findViewById(R.id.rbtnBritish);

		// A locale other than US or UK leaves both radio buttons as the layout set them.
		if (UserSettings.getLocale().equals(Locale.US)) {
			btnAmerican.setChecked(true);
			btnBritish.setChecked(false);
			
		} else if (UserSettings.getLocale().equals(Locale.UK)) {
			btnAmerican.setChecked(false);
			btnBritish.setChecked(true);
		}
		
		CheckBox chkQuestionsEnabled = (CheckBox) findViewById(R.id.chkQuestionDuringLearning);
		chkQuestionsEnabled.setChecked(UserSettings.isQuestionEnabled());
		
	}	
	
	
	
	// Override this method to recover previous state
	@Override
	public void onRestoreInstanceState(final Bundle savedInstanceState) {
		loadState();
	}
	
	// Override this method to save the settings
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// Writes the current view values to the preferences whenever the system saves state, so
		// they can be stored without Save being pressed; outState itself receives nothing.
		saveState();
	}
	

	
	@Override
    public void onDestroy() {
        super.onDestroy();
    }
	
	
	
}
