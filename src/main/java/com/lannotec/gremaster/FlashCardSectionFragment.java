/*
 * Shows one flash card: the word, its HTML definitions, etymology, prefix, root and suffix, and
 * its score. The card is chosen by a 1-based question id in the fragment's arguments, which must
 * be set. onCreateView turns the id into a 0-based index, fetches the entry from Database and
 * passes it to showWord, which fills the text views. The pronounce button forwards to the host
 * activity's speakOut.
 */
package com.lannotec.gremaster;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class FlashCardSectionFragment extends Fragment {

	public static final String QUESTION_ID = "question_id";
	public static final String QUESTION_SCORE = "question_score";

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_question,
				container, false);
		// grab database entry by question id
		Integer wordIndex = getArguments().getInt(QUESTION_ID) - 1;
		Double score = getArguments().getDouble(QUESTION_SCORE);

		// Question id 1 gives index 0; an index at or past the word count leaves the views with
		// their layout text, though the speak button is still wired.
		if (wordIndex < Database.getTotalNumberOfWords()) {
			showWord(rootView, Database.getWordEntryByIndex(wordIndex), score);
		}
		
		// listen to the speak button
		final ImageButton btnSpeak = (ImageButton) rootView.findViewById(R.id.btn_pronounce);
		// The cast requires the host activity to be MainActivity, or a click throws
		// ClassCastException.
		btnSpeak.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				((MainActivity) getActivity()).speakOut();
				
			}
		});
		

		return rootView;
	}
	
	
	private void showWord(final View rootView, final WordEntry wordEntry, final Double score) {

		// Show the word
		final TextView txtWord = (TextView) rootView.findViewById(R.id.lblQuestionTitle);
		final String question = wordEntry.getWord();
		txtWord.setText(question);
		
		// Show the definition
		final TextView txtDef = (TextView) rootView.findViewById(R.id.txtDefinition);
		// Each field is parsed as HTML, so tags from WordEntry render as formatting rather than
		// showing literally.
		txtDef.setText(Html.fromHtml(wordEntry.getDefinitionsHtml()));
		
		// Show the ethymol
		final TextView txtEthymol = (TextView) rootView.findViewById(R.id.txtEthymol);
		txtEthymol.setText(Html.fromHtml(wordEntry.getEthymol()));
		
		// Show the prefix
		final TextView txtPrefix = (TextView) rootView.findViewById(R.id.txtPrefix);
		txtPrefix.setText(Html.fromHtml(wordEntry.getPrefixString()));
		
		// Show the root
		final TextView txtRoot = (TextView) rootView.findViewById(R.id.txtRoot);
		txtRoot.setText(Html.fromHtml(wordEntry.getRootString()));
		
		// Show the suffix
		final TextView txtSuffix = (TextView) rootView.findViewById(R.id.txtSuffix);
		txtSuffix.setText(Html.fromHtml(wordEntry.getSuffixString()));
		
		// Show the score, nothing for a word never asked (score -1)
		final TextView txtCardScore = (TextView) rootView.findViewById(R.id.txtCardScore);
		// intValue truncates, so 87.9 shows as "Score: 87%".
		txtCardScore.setText(score < 0 ? "" : "Score: " + score.intValue() + "%");
	
	}
	
}
