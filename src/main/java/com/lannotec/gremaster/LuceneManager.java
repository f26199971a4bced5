/*
 * Keeps the word list in a Lucene index on disk and rebuilds WordEntry objects from it.
 * createIndex stores each entry as one document: the word as an exact, untokenized term, and the
 * definitions, prefixes, roots and suffixes as Gson JSON, stored but not indexed. Reads parse that
 * JSON back. Lookups go either by word, through a one-hit TermQuery on the shared searcher, or by
 * document number, through the shared reader. The word and index lookups return null or -1 rather
 * than throw when nothing is found or an IOException occurs.
 */
package com.lannotec.gremaster;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

/**
 * Static access to the word index stored under "clucene". createIndex writes it once; loadIndex
 * must run before any lookup, because every lookup uses reader or searcher.
 */
public class LuceneManager {
	
	static IndexReader reader;
	private static IndexSearcher searcher;

	
	/**
	 * A relative path, resolved against the process working directory.
	 */
	public static File luceneFile = new File("clucene");
	
	static Gson gson = new Gson();

	static Analyzer analyzer = new StandardAnalyzer(Version.LUCENE_36);
	
	
	private static String listToString(final List<WordEntry.DictionaryEntry> pList) {
		return gson.toJson(pList);
	}


	private static String hashMapToString(
			final HashMap<String, String> pHashMap) {
		return gson.toJson(pHashMap);
	}
	

	/**
	 * Writes the entries in their order, so that a document number is the entry's 0-based index.
	 * The word is stored untokenized in the capitalized form of getWord(), the form searchForWord
	 * looks up.
	 */
	public static void createIndex(final WordEntry[] pEntries) throws IOException {
		// The config keeps Lucene's default open mode, which appends to an existing index, so a
		// second call adds documents after the existing ones instead of replacing them.
		IndexWriter writer = new IndexWriter(FSDirectory.open(luceneFile),
				new IndexWriterConfig(Version.LUCENE_36, analyzer));
		for (WordEntry entry : pEntries) {
			Document doc = new Document();
			doc.add(new Field("word", entry.getWord(), Field.Store.YES, Field.Index.NOT_ANALYZED));
			doc.add(new Field("definition", hashMapToString(entry.definition), Field.Store.YES, Field.Index.NO));
			// A null etymology is stored as an empty string, because a stored field needs a value.
			doc.add(new Field("ethymol", StringUtils.defaultString(entry.getEthymol()), Field.Store.YES, Field.Index.NO));
			doc.add(new Field("prefix", listToString(entry.prefix), Field.Store.YES, Field.Index.NO));
			doc.add(new Field("root", listToString(entry.root), Field.Store.YES, Field.Index.NO));
			doc.add(new Field("suffix", listToString(entry.suffix), Field.Store.YES, Field.Index.NO));
			writer.addDocument(doc);
		}
		writer.close();
	}


	public static void loadIndex() {

        try {
            
           // If opening fails, the exception is only printed, and reader and searcher keep their
           // previous values.
           reader = IndexReader.open(FSDirectory.open(luceneFile));
           searcher = new IndexSearcher(reader);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	

	public static WordEntry searchForWord(final String word) {
		BooleanQuery query = new BooleanQuery();
		TermQuery wordQuery = new TermQuery(new Term("word", word));
		query.add(wordQuery, BooleanClause.Occur.MUST);
		
		WordEntry result = null;
		
		
		try {
			// Only the top hit is fetched. The match is exact and case-sensitive, so the word must
			// be in the same capitalized form as stored, for example "Abate" rather than "abate".
			TopDocs results = searcher.search(query, 1);
			if (results.totalHits > 0) {
				Document doc = searcher.doc(results.scoreDocs[0].doc);
				
				result =  convertLuceneDocToWordEntry(doc);
			} 
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;

	}
	
	public static int searchForWordIndex(final String word) {
		BooleanQuery query = new BooleanQuery();
		TermQuery wordQuery = new TermQuery(new Term("word", word));
		query.add(wordQuery, BooleanClause.Occur.MUST);


		try {
			TopDocs results = searcher.search(query, 1);
			if (results.totalHits > 0) {
				Log.d("LuceneManager","Found: " + word + " -> " + results.scoreDocs[0].doc);
				return results.scoreDocs[0].doc;
			} 
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Log.d("LuceneManager","Couldn't find: " + word );
		
		
		// -1 stands both for no match and for a search that threw.
		return -1;

	}


	private static WordEntry convertLuceneDocToWordEntry(final Document doc) {
		WordEntry wordEntry = new WordEntry();
		// Quoted text is cut, and the rest is lowercased and then capitalized, so a stored "ABATE"
		// comes back as "Abate".
		wordEntry.word = StringUtils.capitalize(doc.get("word").replaceAll("\".*\"","").toLowerCase());
		wordEntry.ethymol = doc.get("ethymol");
		wordEntry.definition = convertStringToHashMap(doc.get("definition"));
		wordEntry.prefix = convertStringToList(doc.get("prefix"));
		wordEntry.root = convertStringToList(doc.get("root"));
		wordEntry.suffix = convertStringToList(doc.get("suffix"));
		return wordEntry;
	}


	private static List<WordEntry.DictionaryEntry> convertStringToList(
			final String json) {

        // A missing field gives a null json string, for which Gson returns null.
        return gson.fromJson(json, new TypeToken<List<WordEntry.DictionaryEntry>>() {}.getType());
	}


	private static HashMap<String, String> convertStringToHashMap(
			final String json) {

        HashMap<String, String> entries = new HashMap<String, String>();
        // Passing the raw HashMap class gives a map of strings from the JSON object. The empty map
        // created above is replaced, and a null json string yields null.
        entries = gson.fromJson(json, entries.getClass());
        
        return entries;
		
	}


	public static WordEntry getByIndex(final int index) {
		
		// maxDoc also counts deleted documents, so it is one past the highest document number.
		if (index < reader.maxDoc()) {
			try {
				return convertLuceneDocToWordEntry(reader.document(index));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}


	public static int getTotalIndexSize() {
		return reader.maxDoc();
	}


	public static String[] getAllTerms() {
		// Slots stay null for deleted documents and for documents whose read throws; each filled
		// slot uses the same capitalized form as convertLuceneDocToWordEntry.
		String[] res = new String[ reader.maxDoc()];
		for (int i = 0; i < reader.maxDoc(); i++) {
		   if (!reader.isDeleted(i)) {
		       Document doc;
			   try {
				   doc = reader.document(i);
				   res[i] = StringUtils.capitalize(doc.get("word").replaceAll("\".*\"","").toLowerCase());
			   } catch (Exception e) {
				   e.printStackTrace();
			   }
		   }
		}

		return res;
	}
	
	
	
}
