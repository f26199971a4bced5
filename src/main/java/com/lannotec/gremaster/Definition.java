package com.lannotec.gremaster;

public class Definition {
	public Sense sense;
	public String[] definition;
	
	public enum Sense {
		VERB,
		NOUN,
		ADJECTIVE,
		ADVERB,
	}

	public Definition(Sense pSense, String[] pDef) {
		this.sense = pSense;
		this.definition = pDef;
	}
	
	// return only the definition, remove the related words portion
	public String getDefinitionOnly() {
		// Uses only the first string; strips the quoted span, then trailing whitespace and
		// semicolons.
		return definition[0].replaceAll("\".*\"","").replaceAll("(\\s|;)+$","");
	}

	

}
