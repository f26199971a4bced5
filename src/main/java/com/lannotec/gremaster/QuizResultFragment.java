/*
 * Builds the quiz summary screen from two maps filled before the view is created: askedTotal gives
 * the set of asked words and answeredCorrectlyCounts their correct tallies. Each asked word with
 * no positive correct count is listed in bold with its definition looked up in Database, and a
 * score line shows correct over asked with a whole-number percentage.
 */
package com.lannotec.gremaster;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QuizResultFragment  extends Fragment{
	public HashMap<String, Integer> answeredCorrectlyCounts = new HashMap<String, Integer>();
	public HashMap<String, Integer> askedTotal = new HashMap<String, Integer>();
	
	View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_quiz_result, container,
				false);		

		TextView txtPercent = (TextView)rootView.findViewById(R.id.lblPercentage);
		
		// Counts distinct words asked, not attempts, since each word is one map key.
		int total = askedTotal.size();
		int correct = 0;

		List<String> incorrects = new ArrayList<String>(); 
		for(String asked: askedTotal.keySet()){
			// A missing or zero tally means the word was never answered correctly.
			if(answeredCorrectlyCounts.get(asked) == null || answeredCorrectlyCounts.get(asked) <= 0)
				incorrects.add(asked);
			else
				correct++;
		}
		
		// The int cast truncates, so 2 of 3 gives 66%; with no words asked the division is 0/0 in
		// doubles, NaN, which casts to 0.
		txtPercent.setText("You answered "+ correct + " question" + (correct != 1 ? "s" : "") + " correctly out of " + total + " (" + ((int)(100d * correct / total )) + "%)");

		StringBuilder wrongWordsText = new StringBuilder();

		for (String incorrectWord : incorrects) {
			// The lookup key is the stored key, the capitalized word from getWord().
			wrongWordsText.append("<b>" + StringUtils.capitalize(incorrectWord) + "</b>: " + StringUtils.capitalize(Database.getWordEntry(incorrectWord).getDefinitionOnly()));			
			wrongWordsText.append("<br><br>");
		}
		TextView txtWrongWords = (TextView) rootView
				.findViewById(R.id.lblIncorrectWordsList);

		// Html.fromHtml renders the bold tags and line breaks built above.
		txtWrongWords.setText(Html.fromHtml(wrongWordsText.toString()));		

		return rootView;
	}
	
	
}
