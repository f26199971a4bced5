/*
 * Shows one multiple-choice vocabulary question: a definition as the title and four radio options,
 * one of which holds the matching word. onCreateView inflates the layout, wires the radio group
 * and calls showQuestion to pick the word and fill the options. It chooses a preset id from
 * setQuestionId first, else a random entry of coveredConcepts, else a random word not yet in
 * answeredTotal. The first check in the group locks every option, runs showResult to score the
 * choice and colour the options, then notifies the hosting MainActivity. answeredCorrectlyCounts
 * and answeredTotal are keyed by the displayed word, and markedAnswered lets the total rise at
 * most once per view creation.
 */
package com.lannotec.gremaster;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class QuizFragment extends Fragment {
	public static final String CORRECT_ANSWER_INDEX = "CORRECT_ANSWER_INDEX";
	public static final String COVERED_CONCEPT_IDS = "covered_concept_ids";
	/**
	 * Correct-answer tally per word, keyed by getWord() of the asked entry, so keys are
	 * capitalized words.
	 */
	public HashMap<String, Integer> answeredCorrectlyCounts = new HashMap<String, Integer>();
	/**
	 * Times-asked tally per word; showQuestion redraws any random pick that already has an entry
	 * here.
	 */
	public HashMap<String, Integer> answeredTotal = new HashMap<String, Integer>();
	/**
	 * Position 0–3 of the option holding the right word; stays -1 until showQuestion runs.
	 */
	public int correctAnswerIndex = -1;
	/**
	 * Values are 1-based word ids; showQuestion subtracts 1 before indexing Database.
	 */
	public ArrayList<Integer> coveredConcepts; //Covered concepts over the current learning method

	TextView txtQuestionTitle;
	private RadioGroup radioGroup;
	private RadioButton txtOpt1;
	private RadioButton txtOpt2;
	private RadioButton txtOpt3;
	private RadioButton txtOpt4;
	private RadioButton correctOption;
    Random rand = new Random();
	private WordEntry questionedConcept = null;
	/**
	 * 0-based Database index of the asked word, or -1 when none is preset through setQuestionId.
	 */
	private int selectedConcept = -1;
	/**
	 * Reset in onCreateView so each newly created view counts its question once in answeredTotal.
	 */
	boolean markedAnswered = false;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		markedAnswered = false;

		rootView = inflater.inflate(R.layout.fragment_quiz, container, false);

		// The random texts set on the first three options are all replaced when showQuestion fills
		// the options.
		txtOpt1 = (RadioButton) rootView.findViewById(R.id.radOpt1);
		txtOpt1.setText(Database.getWordEntryByIndex(
				rand.nextInt(Database.getTotalNumberOfWords())).getWord());

		txtOpt2 = (RadioButton) rootView.findViewById(R.id.radOpt2);
		txtOpt2.setText(Database.getWordEntryByIndex(
				rand.nextInt(Database.getTotalNumberOfWords())).getWord());

		txtOpt3 = (RadioButton) rootView.findViewById(R.id.radOpt3);
		txtOpt3.setText(Database.getWordEntryByIndex(
				rand.nextInt(Database.getTotalNumberOfWords())).getWord());

		txtOpt4 = (RadioButton) rootView.findViewById(R.id.radOpt4);

		// RadioGroup
		radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup1); // RadioGroup
		// The listener below turns clickability off once an option is checked.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			((RadioButton) radioGroup.getChildAt(i)).setClickable(true);
		}

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Locking the options keeps a later check from firing this listener again
						// and scoring the question twice.
						for (int i = 0; i < radioGroup.getChildCount(); i++) {
							((RadioButton) radioGroup.getChildAt(i))
									.setClickable(false);
						}

						showResult();
						
						((MainActivity) QuizFragment.this.getActivity()).questionAnswered();
					}
				});

		txtQuestionTitle = (TextView) rootView
				.findViewById(R.id.lblQuestionTitle);

		showQuestion();
		
		
		return rootView;
	}

	private void showQuestion() {
		// Clearing it lets the fallbacks below tell that no word has been found yet.
		questionedConcept = null;

		//Retrieve the id of de selected concept (for retraining) or null for new question
		if(selectedConcept != -1)
			questionedConcept = Database.getWordEntryByIndex(selectedConcept);
		
		if(questionedConcept == null && coveredConcepts != null && coveredConcepts.size() > 0){			
			//Retrieve question based on concepts covered in the learning mode (1-based question ids)
			selectedConcept = coveredConcepts.get(rand.nextInt(coveredConcepts.size())) - 1;
			//Check if the question's word still exists on the database
			if(Database.getTotalNumberOfWords() > selectedConcept)
				questionedConcept = Database.getWordEntryByIndex(selectedConcept);
			
		}
		
		if(questionedConcept == null){
			//New question, from database randomly
			do{
				selectedConcept = rand.nextInt(Database.getTotalNumberOfWords());
				questionedConcept = Database.getWordEntryByIndex(selectedConcept);
			}while(answeredTotal.containsKey(questionedConcept.getWord()));					
        }

		txtQuestionTitle.setText(StringUtils.capitalize(questionedConcept
				.getDefinitionOnly()));
		
		List<String> selectedWords = new ArrayList<String>();
		// Seeding the list with the right word keeps every distractor different from it, so
		// overwriting one option below leaves no second copy of the answer.
		selectedWords.add(questionedConcept.getWord()); //Avoid having 2 equal answers
		
		
		RadioButton[] options = { txtOpt1, txtOpt2, txtOpt3, txtOpt4 };
		
		for (int i = 0; i < options.length; i++) {
			int randomIndex = rand.nextInt(Database.getTotalNumberOfWords());
			String curWord = Database.getWordEntryByIndex(randomIndex)
					.getWord();
    		
			// Redraws while the word is already used, so the database needs at least five distinct
			// words for this loop to finish.
			while(selectedWords.contains(curWord)){
				curWord = Database.getWordEntryByIndex(
						rand.nextInt(Database.getTotalNumberOfWords())).getWord();
			}
			
			options[i].setText(StringUtils.capitalize(curWord));
			selectedWords.add(curWord); //Avoid having 2 equal answers
		}

		// One of the four distractors is then overwritten with the right word.
		correctAnswerIndex = rand.nextInt(options.length);

		switch (correctAnswerIndex) {
		case 0:			
			txtOpt1.setText(StringUtils.capitalize(questionedConcept.getWord()));
			correctOption = txtOpt1;				
			break;
		case 1:			
			txtOpt2.setText(StringUtils.capitalize(questionedConcept.getWord()));
			correctOption = txtOpt2;				
			break;
		case 2:			
			txtOpt3.setText(StringUtils.capitalize(questionedConcept.getWord()));
			correctOption = txtOpt3;				
			break;
		case 3:			
			txtOpt4.setText(StringUtils.capitalize(questionedConcept.getWord()));
			correctOption = txtOpt4;				
			break;
		}
		
	}

	public void showResult() {
		boolean correct = false;
		// Correctness depends only on whether the option at correctAnswerIndex is the checked one.
		switch (correctAnswerIndex) {
		case 0:
			if (txtOpt1.isChecked()) {
				correct = true;
			}
			break;
		case 1:
			if (txtOpt2.isChecked()) {
				correct = true;
			}
			break;
		case 2:
			if (txtOpt3.isChecked()) {
				correct = true;
			}
			break;
		case 3:
			if (txtOpt4.isChecked()) {
				correct = true;
			}
			break;
		}

		// Called from the check listener, so a button is checked at this point.
		RadioButton selectedOption = ((RadioButton) radioGroup
				.findViewById(radioGroup.getCheckedRadioButtonId()));

		Integer answeredCorrectly = answeredCorrectlyCounts
				.get(questionedConcept.getWord());
		// No entry means a first answer for this word, so counting starts at zero.
		if (answeredCorrectly == null)
			answeredCorrectly = 0;

		if (correct) {
			answeredCorrectly++;
		} else {
			// Only a wrong pick turns red; the right option always turns green below, so the user
			// sees both.
			selectedOption.setBackgroundColor(Color.RED);			
		}

		answeredCorrectlyCounts.put(questionedConcept.getWord(),
				answeredCorrectly);

		// The total is raised only after the correct tally, and only once per view because of
		// markedAnswered.
		markAnswered();
		
		correctOption.setBackgroundColor(Color.GREEN);
	}

	public void markAnswered(){
		if(!markedAnswered){
			//If first time asked, increment the number of times being asked
			Integer totalAsked = answeredTotal
					.get(questionedConcept.getWord());
			if (totalAsked == null)
				totalAsked = 1;
			else
				totalAsked++;

			answeredTotal.put(questionedConcept.getWord(), totalAsked);
			markedAnswered = true;
		}
	}
	
	
	/**
	 * Returns the 0-based Database index, not the 1-based id kept in coveredConcepts.
	 */
	public int getQuestionId(){
		return selectedConcept;
	}
	
	
	/**
	 * Must be called before the view is created, because onCreateView calls showQuestion, which
	 * reads this value.
	 */
	public void setQuestionId(int pQuestionId){
		selectedConcept = pQuestionId ;
	}	

}
