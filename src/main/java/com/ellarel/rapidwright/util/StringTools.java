package com.ellarel.rapidwright.util;

/** String helpers. */
public class StringTools {

	/** Strips one pair of enclosing double quotes (after trimming), e.g. "\"top\"" gives "top". */
	public static String removeOuterQuotes(String s) {
		if (s == null) return null;
		s = s.trim();
		if (s.length() >= 2 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') {
			// A string shorter than two characters is never stripped, so a lone quote stays;
			// "\"\"" gives the empty string.
			return s.substring(1, s.length() - 1);
		}
		return s;
	}
}
