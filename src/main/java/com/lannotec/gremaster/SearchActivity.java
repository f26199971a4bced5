/*
 * Normalizes the typed word to the index's spelling and asks LuceneManager for its 0-based
 * position. On a hit, it stores that position as MainActivity's 1-based current card and closes;
 * on a miss, it shows a toast and stays open. The suggestion list comes from
 * LuceneManager.getAllTerms, so the index must already be loaded by Database.init before this
 * screen is created.
 */
package com.lannotec.gremaster;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import org.apache.commons.lang3.StringUtils;

/**
 * Search screen: the field suggests every word of the index, and a found word becomes the current
 * flash card of MainActivity, which reads it back from "myPrefs" when it resumes.
 */
public class SearchActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		AutoCompleteTextView txtSearchQuery = (AutoCompleteTextView) findViewById(R.id.txtSearchQuery);
		txtSearchQuery.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, LuceneManager.getAllTerms()));

		hookButtons();
	}

	private void hookButtons() {

		final Button btnSearch = (Button) findViewById(R.id.btnSearch);

		// listen to the search button
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				search();
			}
		});
	}

	private void search() {
		AutoCompleteTextView txtSearchQuery = (AutoCompleteTextView) findViewById(R.id.txtSearchQuery);
		// The index holds the capitalized form that WordEntry.getWord() gives, e.g. "Abate".
		String word = StringUtils.capitalize(txtSearchQuery.getText().toString().trim().toLowerCase());
		// For example, "  laCONIC " is trimmed, lower-cased and capitalized to "Laconic". A result
		// of -1 means no document holds that word.
		int index = LuceneManager.searchForWordIndex(word);

		// A miss saves nothing, so MainActivity keeps the card it had.
		if (index == -1) {
			Toast.makeText(this, "Word not found", Toast.LENGTH_SHORT).show();
			return;
		}

		SharedPreferences myPrefs = this.getSharedPreferences("myPrefs", MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		// CURRENT_QUESTION is 1-based, while the document number is 0-based.
		prefsEditor.putInt(MainActivity.CURRENT_QUESTION, index + 1);
		// commit, unlike apply, writes before it returns, so the new position is stored before
		// finish hands control back to MainActivity.
		prefsEditor.commit();

		finish();
	}
}
