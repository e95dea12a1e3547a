/*
 * Holds device configuration text in a StringBuilder and reads and edits its entries. Entries take
 * the forms name=value, name[index]=value, name="text", and set_S0(...) and set_profil(...) calls,
 * each ending in a newline or ';'. Readers build a regex from a template with the name inserted,
 * scan every match and keep the last one, so later entries override earlier ones; a sentinel is
 * returned when nothing matches. Writers first delete every matching entry with the corresponding
 * remove pattern, then append a freshly formatted line at the end, so the appended value is the
 * one later readers see. toString returns the text after all edits so far.
 */
package de.telranix.pasw.device.jasic.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigurationText {
	/**
	 * The lookbehind (?<![^\s;]) lets the name match only at the start of the text or after
	 * whitespace or ';', so searching for nom does not hit Unom=5. The value must end with a
	 * newline or ';', so a last entry without a terminator is not found.
	 */
	private static final String INT_PATTERN = "\\s*(?<![^\\s;])%s\\s*=\\s*([-]?\\d*)\\s*[\\n;]";
	/**
	 * The value must start with a digit after an optional minus, and the lazy group stops at the
	 * first terminator. For example, Unom = 230.5; yields 230.5.
	 */
	private static final String FLOAT_PATTERN = "\\s*(?<![^\\s;])%s\\s*=\\s*([-]?\\d.*?)\\s*[\\n;]";
	private static final String STRING_PATTERN = "\\s*(?<![^\\s;])%s\\s*=\\s*\"(.*)\"\\s*[\\n;]";
	private static final String FLOAT_ARRAY_PATTERN = "\\s*(?<![^\\s;])%s\\[%d\\]\\s*=\\s*([-]?[\\d.]*)\\s*[\\n;]";
	private static final String INT_ARRAY_PATTERN = "\\s*(?<![^\\s;])%s\\[%d\\]\\s*=\\s*([-]?[\\d]*)\\s*[\\n;]";
	private static final String S0_PATTERN = "\\s*set_S0\\(\\s*%d\\s*,\\s*([\\p{Graph}]+)\\s*,\\s*([-]?[\\d]*[.]?[\\d]*)\\s*\\)[\\n;]";
	private static final String PROFILE_PATTERN = "\\s*set_profil\\(\\s*%d\\s*,\\s*(\\d+)\\s*,\\s*([A-Za-z]+)\\s*,\\s*([\\d.]*)\\s*,\\s*([\\p{Graph}]+)\\s*\\)[\\n;]";
	/**
	 * Remove patterns begin with \p{Blank}* (spaces and tabs) instead of \s*, so the newline
	 * ending the previous entry is kept. The trailing \s*[\n;] still swallows blank lines after
	 * the entry: removing a from a=1\n\nb=2\n leaves b=2\n.
	 */
	private static final String REMOVE_INT_PATTERN = "\\p{Blank}*(?<![^\\s;])%s\\s*=\\s*([-]?\\d*)\\s*[\\n;]";
	private static final String REMOVE_STRING_PATTERN = "\\p{Blank}*(?<![^\\s;])%s\\s*=\\s*\"(.*)\"\\s*[\\n;]";
	private static final String REMOVE_FLOAT_ARRAY_PATTERN = "\\p{Blank}*(?<![^\\s;])%s\\[%d\\]\\s*=\\s*([-]?[\\d.]*)\\s*[\\n;]";
	private static final String REMOVE_FLOAT_PATTERN = "\\p{Blank}*(?<![^\\s;])%s\\s*=\\s*([-]?[\\d.]*)\\s*[\\n;]";
	private static final String REMOVE_INT_ARRAY_PATTERN = "\\p{Blank}*(?<![^\\s;])%s\\[%d\\]\\s*=\\s*([-]?[\\d]*)\\s*[\\n;]";
	private static final String REMOVE_S0_PATTERN = "\\p{Blank}*set_S0\\(\\s*%d\\s*,\\s*([\\p{Graph}]+)\\s*,\\s*([-]?[\\d]*[.]?[\\d]*)\\s*\\)[\\n;]";
	/**
	 * Unlike PROFILE_PATTERN, the profile number here is a capture group rather than a format
	 * slot, so every set_profil entry matches whatever its number.
	 */
	private static final String REMOVE_PROFILE_PATTERN = "\\p{Blank}*set_profil\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*([A-Za-z]+)\\s*,\\s*([\\d.]*)\\s*,\\s*([\\p{Graph}]+)\\s*\\)[\\n;]";
	private static final String STRING_ENTRY = "%s=\"%s\"\n";
	/**
	 * Floats are written with two decimals, so 230.456 becomes 230.46.
	 */
	private static final String FLOAT_ENTRY = "%s=%.2f\n";
	private static final String INT_ENTRY = "%s=%d\n";
	private static final String FLOAT_ARRAY_ENTRY = "%s[%d]=%.2f\n";
	private static final String INT_ARRAY_ENTRY = "%s[%d]=%d\n";
	/**
	 * The capital S is still found because the S0 patterns are case-insensitive. %f writes six
	 * decimals, so 0.5 becomes 0.500000.
	 */
	private static final String S0_ENTRY = "Set_S0( %d, %s, %f)\n";
	private static final String PROFILE_ENTRY = "set_profil(%d,%d,%s,%f,%s)\n";
	private StringBuilder m_ConfigText;

	public ConfigurationText(String configText) {
		this.m_ConfigText = new StringBuilder(configText);
	}

	@Override
	public String toString() {
		return this.m_ConfigText.toString();
	}

	/**
	 * Returns the value of the last matching entry, or Integer.MIN_VALUE when none matches. The
	 * name goes into the regex unescaped and is matched case-insensitively. A matching entry with
	 * no digits, such as x=;, makes parseInt throw NumberFormatException.
	 */
	public int findLastInt(String name) {
		Pattern pattern = Pattern.compile(String.format(INT_PATTERN, name), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(this.m_ConfigText);
		int res = Integer.MIN_VALUE;
		while (matcher.find()) {
			res = Integer.parseInt(matcher.group(1));
		}
		return res;
	}

	/**
	 * Returns Double.NEGATIVE_INFINITY when nothing matches. parseDouble throws if the text
	 * captured from the first digit up to the terminator is not a number.
	 */
	public double findLastDouble(String name) {
		Pattern pattern = Pattern.compile(String.format(FLOAT_PATTERN, name), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(this.m_ConfigText);
		double res = Double.NEGATIVE_INFINITY;
		while (matcher.find()) {
			res = Double.parseDouble(matcher.group(1));
		}
		return res;
	}

	/**
	 * Matches name[index] with the index inserted literally. Returns Float.NEGATIVE_INFINITY when
	 * no such entry exists.
	 */
	public float findLastFloatArray(String name, int index) {
		Pattern pattern = Pattern.compile(String.format(FLOAT_ARRAY_PATTERN, name, index), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(this.m_ConfigText);
		float res = Float.NEGATIVE_INFINITY;
		while (matcher.find()) {
			res = Float.parseFloat(matcher.group(1));
		}
		return res;
	}
	public int findLastIntArray(String name, int index) {
		Pattern pattern = Pattern.compile(String.format(INT_ARRAY_PATTERN, name, index), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(this.m_ConfigText);
		int res = Integer.MIN_VALUE;
		while (matcher.find()) {
			res = Integer.parseInt(matcher.group(1));
		}
		return res;
	}

	/**
	 * Reads the same name[index] form as findLastFloatArray but parses with double precision.
	 */
	public double findLastDoubleArray(String name, int index) {
		Pattern pattern = Pattern.compile(String.format(FLOAT_ARRAY_PATTERN, name, index), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(this.m_ConfigText);
		double res = Double.NEGATIVE_INFINITY;
		while (matcher.find()) {
			res = Double.parseDouble(matcher.group(1));
		}
		return res;
	}

	/**
	 * Returns the text between the quotes of the last match. When none is found it returns the
	 * empty string, which looks the same as an entry with an empty value.
	 */
	public String findLastString(String name) {
		Pattern pattern = Pattern.compile(String.format(STRING_PATTERN, name), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(this.m_ConfigText);
		String res = "";
		while (matcher.find()) {
			res = matcher.group(1);
		}
		return res;
	}

	/**
	 * Element 0 is the measurement, 1 the pulse value as text, and 2 the whole matched text
	 * including leading whitespace. All three stay null when no entry for this number exists.
	 */
	public String[] findLastS0(int number) {
		Pattern pattern = Pattern.compile(String.format(S0_PATTERN, number), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(this.m_ConfigText);
		String[] res = new String[3];
		while (matcher.find()) {
			res[0] = matcher.group(1);
			res[1] = matcher.group(2);
			res[2] = matcher.group(0);
		}
		return res;
	}

	/**
	 * Unlike the other readers, collects every matching entry in text order. Each array holds
	 * pulse, measurement, factor, unit and the whole matched text; the list is empty when none
	 * match.
	 */
	public List<String[]> findProfile(int profile) {
		List<String[]> allProfiles = new ArrayList<>();
		Pattern pattern = Pattern.compile(String.format(PROFILE_PATTERN, profile), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(this.m_ConfigText);
		while (matcher.find()) {
			String[] res = new String[5];
			res[0] = matcher.group(1);
			res[1] = matcher.group(2);
			res[2] = matcher.group(3);
			res[3] = matcher.group(4);
			res[4] = matcher.group(0);
			allProfiles.add(res);
		}
		return allProfiles;
	}

	/**
	 * The matcher reads the builder current at this call. Any later set or remove call replaces
	 * the builder, so the matcher does not see those edits.
	 */
	public Matcher findPattern(String pattern) {
		Pattern p = Pattern.compile(pattern, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		Matcher matcher = p.matcher(this.m_ConfigText);
		return matcher;
	}

	/**
	 * Removing before appending keeps one entry per name in the normal case. Even if an old entry
	 * survives removal, the appended line is last and wins in findLastInt.
	 */
	public void setIntEntry(String name, int value) {
		this.removeIntEntry(name);
		this.m_ConfigText.append(String.format(Locale.ENGLISH, INT_ENTRY, name, value));
	}

	public void setIntArrayEntry(String name, int index, int value) {
		this.removeIntArrayEntry(name, index);
		this.m_ConfigText.append(String.format(Locale.ENGLISH, INT_ARRAY_ENTRY, name, index, value));
	}

	public void setFloatArrayEntry(String name, int index, float value) {
		this.removeFloatArrayEntry(name, index);
		this.m_ConfigText.append(String.format(Locale.ENGLISH, FLOAT_ARRAY_ENTRY, name, index, value));
	}

	public void setFloatArrayEntry(String name, int index, double value) {
		this.removeFloatArrayEntry(name, index);
		this.m_ConfigText.append(String.format(Locale.ENGLISH, FLOAT_ARRAY_ENTRY, name, index, value));
	}

	public void setFloatEntry(String name, double value) {
		this.removeFloatEntry(name);
		// Locale.ENGLISH makes the decimal separator a point whatever the default locale, so the
		// float readers can parse the value back.
		this.m_ConfigText.append(String.format(Locale.ENGLISH, FLOAT_ENTRY, name, value));
	}

	public void setStringEntry(String name, String value) {
		this.removeStringEntry(name);
		this.m_ConfigText.append(String.format(Locale.ENGLISH, STRING_ENTRY, name, value));
	}

	/**
	 * Replaces the S0 entry for this input number. The measurement is written as given, so it must
	 * contain no whitespace to be read back by S0_PATTERN.
	 */
	public void setS0Entry(int index, String measurement, double pulse) {
		this.removeS0Entry(index);
		this.m_ConfigText.append(String.format(Locale.ENGLISH, S0_ENTRY, index, measurement, pulse));
	}

	/**
	 * Appends without removing, so repeated calls accumulate lines; call removeProfiles first to
	 * replace the whole set. For example, (1, 2, kWh, 0.5, Wh) appends
	 * set_profil(1,2,kWh,0.500000,Wh).
	 */
	public void addProfileEntry(int index, int pulse, String measurement, double factor, String unit) {
		this.m_ConfigText.append(String.format(Locale.ENGLISH, PROFILE_ENTRY, index, pulse, measurement, factor, unit));
	}

	public void removeIntEntry(String name) {
		this.removeEntry(String.format(REMOVE_INT_PATTERN, name));
	}

	public void removeStringEntry(String name) {
		this.removeEntry(String.format(REMOVE_STRING_PATTERN, name));
	}

	public void removeS0Entry(int index) {
		this.removeEntry(String.format(REMOVE_S0_PATTERN, index));
	}

	public void removeProfiles() {
		this.removeEntry(REMOVE_PROFILE_PATTERN);
	}

	public void removeFloatArrayEntry(String arrayName, int index) {
		this.removeEntry(String.format(REMOVE_FLOAT_ARRAY_PATTERN, arrayName, index));
	}

	public void removeFloatEntry(String name) {
		this.removeEntry(String.format(REMOVE_FLOAT_PATTERN, name));
	}

	public void removeIntArrayEntry(String arrayName, int index) {
		this.removeEntry(String.format(REMOVE_INT_ARRAY_PATTERN, arrayName, index));
	}

	/**
	 * replaceAll removes every match in one pass. The result becomes a new StringBuilder, so
	 * matchers created earlier keep the text as it was before removal.
	 */
	private void removeEntry(final String regexp) {
		Pattern p = Pattern.compile(regexp, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		Matcher matcher = p.matcher(this.m_ConfigText);
		this.m_ConfigText = new StringBuilder(matcher.replaceAll(""));
	}
}
