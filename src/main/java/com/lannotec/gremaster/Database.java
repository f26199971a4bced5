/*
 * All three getters read LuceneManager's static state, so init has to run first. It points
 * LuceneManager at the index folder, builds the index only if none is there, and then loads it.
 */
package com.lannotec.gremaster;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.store.FSDirectory;

/**
 * The word list. The shipped asset words.json is turned into the Lucene index "clucene" in the
 * cache folder on first start, and every lookup is read from that index through LuceneManager.
 */
public class Database {

	private static final String WORDS_ASSET = "words.json";

	public static void init(final AssetManager assets, final String cacheDir) {
		LuceneManager.luceneFile = new File(cacheDir, "clucene");
		try {
			// The existence check limits parsing and indexing to the first start; on later calls
			// with the same cacheDir, init only runs loadIndex.
			if (!IndexReader.indexExists(FSDirectory.open(LuceneManager.luceneFile))) {
				InputStreamReader words = new InputStreamReader(assets.open(WORDS_ASSET), "UTF-8");
				LuceneManager.createIndex(LuceneManager.gson.fromJson(words, WordEntry[].class));
				words.close();
			}
		} catch (IOException e) {
			// Any I/O failure while checking, opening the asset or building the index is rethrown
			// unchecked, so init ends before loadIndex runs.
			throw new RuntimeException("The word index could not be built", e);
		}
		LuceneManager.loadIndex();
	}

	public static int getTotalNumberOfWords() {
		return LuceneManager.getTotalIndexSize();
	}

	// index is 0-based
	public static WordEntry getWordEntryByIndex(final int index) {
		return LuceneManager.getByIndex(index);
	}

	// word in the capitalized form that WordEntry.getWord() gives
	public static WordEntry getWordEntry(final String word) {
		return LuceneManager.searchForWord(word);
	}
}
