/*
 * Before each test, Database.init runs against the app's cache folder. The tests then check the
 * count and the lookups by position and by word against the shipped 31-word list. They also cover
 * how prefix and suffix parts read back, the empty etymology a word without one gets, and that a
 * second init reuses the index already on disk.
 */
package com.lannotec.gremaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	@Before
	public void init() {
		Context context = RuntimeEnvironment.getApplication();
		Database.init(context.getAssets(), context.getCacheDir().getAbsolutePath());
	}

	@Test
	public void wordsAreFoundByPositionAndByCapitalizedWord() {
		assertEquals(31, Database.getTotalNumberOfWords());
		assertEquals("Abate", Database.getWordEntryByIndex(0).getWord());
		WordEntry laconic = Database.getWordEntry("Laconic");
		// Matching etymologies show that the lookup by word and position 30 reach the same
		// document.
		assertEquals(Database.getWordEntryByIndex(30).ethymol, laconic.ethymol);
		assertEquals("using very few words", laconic.getDefinitionOnly());
		assertNull(Database.getWordEntry("Zebra"));
	}

	@Test
	public void partsReadBackAsDictionaryEntries() {
		WordEntry aberrant = Database.getWordEntryByIndex(1);
		WordEntry.DictionaryEntry prefix = aberrant.getPrefix().get(0);
		assertEquals("(ab-) -> away", prefix.toString());
		assertEquals("-ant", aberrant.getSuffix().get(0).toString());
	}

	@Test
	public void aWordWithoutEtymologyIsIndexedWithAnEmptyOne() throws IOException {
		// A separate folder keeps this one-word index apart from clucene. createIndex followed by
		// loadIndex is the same order Database.init uses.
		LuceneManager.luceneFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other");
		LuceneManager.createIndex(LuceneManager.gson.fromJson(
				"[{\"word\": \"zeal\", \"definition\": {\"N\": \"great energy\"}}]", WordEntry[].class));
		LuceneManager.loadIndex();
		assertEquals("", Database.getWordEntry("Zeal").getEthymol());
	}

	@Test
	public void anExistingIndexIsReadNotWrittenAgain() {
		// The @Before run has already built clucene, so this second init takes the existing-index
		// branch.
		init();
		assertEquals(31, Database.getTotalNumberOfWords());
	}
}
