/*
 * Holds one dictionary word with its definitions by sense, its etymology text and lists of prefix,
 * root and suffix parts, and renders them as strings and HTML fragments for display. The full
 * constructor copies Definition objects into the sense-keyed map and wraps each affix string in a
 * DictionaryEntry with no definition. The affix string getters join entries with " / " and add a
 * bold heading only when the list is not empty.
 */
package com.lannotec.gremaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WordEntry {
	public String word;
	/**
	 * The full constructor fills the keys with def.sense.name().
	 */
	public HashMap<String, String> definition = new HashMap<String, String>(); // Sense ==> Definition
	public List<DictionaryEntry> prefix = new ArrayList<DictionaryEntry>();
	public List<DictionaryEntry> root = new ArrayList<DictionaryEntry>();
	public List<DictionaryEntry> suffix = new ArrayList<DictionaryEntry>();
	public String ethymol;

	public WordEntry() {
	}

	public WordEntry(String pWord, Definition[] pDefinitions, String pEthymol,
			String[] pPrefix, String[] pRoot, String[] pSuffix) {
		word = pWord;

		for (Definition def : pDefinitions) {
			definition.put(def.sense.name(), def.getDefinitionOnly());
		}

		ethymol = pEthymol;

		for (String pref : pPrefix) {
			DictionaryEntry preDic = new DictionaryEntry();
			preDic.word = pref;
			prefix.add(preDic);
		}

		for (String curRoot : pRoot) {
			DictionaryEntry rootDic = new DictionaryEntry();
			rootDic.word = curRoot;
			root.add(rootDic);
		}

		for (String curSuff : pSuffix) {
			DictionaryEntry suffDic = new DictionaryEntry();
			suffDic.word = curSuff;
			suffix.add(suffDic);
		}
	}

	public List<DictionaryEntry> getSuffix() {
		return suffix;
	}

	public void setSuffix(List<DictionaryEntry> suffix) {
		this.suffix = suffix;
	}

	public List<DictionaryEntry> getPrefix() {
		return prefix;
	}

	public void setPrefix(List<DictionaryEntry> prefix) {
		this.prefix = prefix;
	}

	public String getEthymol() {
		return ethymol;
	}

	public void setEthymol(String ethymol) {
		this.ethymol = ethymol;
	}

	public HashMap<String, String> getDefinition() {
		return definition;
	}

	public void setDefinition(HashMap<String, String> definition) {
		this.definition = definition;
	}

	public String getWord() {
		// Case is normalized on read, "ABATE" gives "Abate", while the field keeps what was
		// stored.
		return StringUtils.capitalize(word.toLowerCase());
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getRootString() {
		String rootStr = arrayToStr(root);

		if (!rootStr.equals(""))
			rootStr = "<p><b>Root</b></p>" + rootStr;

		return rootStr;
	}

	private String arrayToStr(List<DictionaryEntry> entries) {
		String str = "";

		for (int i = 0; i < entries.size(); i++) {
			// Each entry prints through DictionaryEntry.toString.
			str += entries.get(i) + " / ";
		}

		// Strips the trailing separator: entries "a","b" build "a / b / ", which becomes "a / b".
		str = str.replaceAll(" / $", "");

		return str;
	}

	public String getPrefixString() {
		String prefixStr = arrayToStr(prefix);

		if (!prefixStr.equals(""))
			prefixStr = "<p><b>Prefix</b></p>" + prefixStr;

		return prefixStr;
	}

	public String getSuffixString() {
		String suffixStr = arrayToStr(suffix);
		if (!suffixStr.equals(""))
			suffixStr = "<p><b>Suffix</b></p>" + suffixStr;
		
		return suffixStr;
	}

	public String getDefinitionsHtml() {
		String htmlStr = "";
		for (String sense : definition.keySet()) {
			// Keys other than the short codes V, ADJ, N and NAV keep this NOUN heading; NAV is
			// shown as VERB.
			String senseStr = Definition.Sense.NOUN.name();

			if (sense.equalsIgnoreCase("V")) {
				senseStr = Definition.Sense.VERB.name();
			} else if (sense.equalsIgnoreCase("ADJ")) {
				senseStr = Definition.Sense.ADJECTIVE.name();
			} else if (sense.equalsIgnoreCase("N")) {
				senseStr = Definition.Sense.NOUN.name();
			} else if (sense.equalsIgnoreCase("NAV")) {
				senseStr = Definition.Sense.VERB.name();
			}

			htmlStr += "<p style='font-color: red;'><b>"
					+ StringUtils.capitalize(senseStr.toLowerCase())
					+ "</b></p>";

			String def = definition.get(sense);
			htmlStr += StringUtils.capitalize(def.toLowerCase());			
		}

		return htmlStr;
	}

	public String getDefinitionOnly(){			
		
		// Takes the first key of a HashMap, whose order is unspecified, so with several senses the
		// chosen definition is not fixed. It then removes one greedy double-quoted span and
		// trailing spaces or semicolons: 'to lessen; "abate the storm";' becomes 'to lessen'.
		return definition.keySet().size() == 0 ? "" : definition.get(definition.keySet().toArray()[0]).replaceAll("\".*\"", "").replaceAll("(\\s|;)+$", "");
	}
	
	public static class DictionaryEntry {
		public String word;
		public String definition;

		@Override
		public String toString() {
			// Entries from the constructor never set a definition, so only the word prints.
			return definition == null ? word : ("(" + word + ") -> " + definition);
		}
	}
}
