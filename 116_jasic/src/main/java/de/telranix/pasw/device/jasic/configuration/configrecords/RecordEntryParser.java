/*
 * Scans record definition text for every parenthesised (type, name) pair. It returns the pairs as
 * RecordEntry objects in the order they appear, and skips any text between them.
 */
package de.telranix.pasw.device.jasic.configuration.configrecords;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecordEntryParser {

    /**
     * Example: "( INT , Value[1..8] )" gives type INT and name Value[1..8]. A name may end in '$'
     * and may carry one bracketed index, such as [3].
     */
    private final static String PATTERN_RECORDFIELD = "" +
                                      "\\(\\s*" +
                                      "(\\w+)" + // Feldtyp 
                                      "\\s*,\\s*" +
                                      "(\\w+\\${0,1}(?:\\[\\d+(?:\\.{2}\\d+)*\\]){0,1})" +  // Feldname mit optionalem '$' und optionalem Index
                                      "\\s*\\)";

    /**
     * The pattern is compiled again on each call. Input with no match gives an empty list, never
     * null.
     */
    public List<RecordEntry> parseRecordEntry(String recordEntry) {
        Pattern patValueDefField = createPattern(PATTERN_RECORDFIELD);
        Matcher matcherRecordEntry = patValueDefField.matcher(recordEntry);
        List<RecordEntry> result = new ArrayList<RecordEntry>();

        while (matcherRecordEntry.find()) {
            result.add(new RecordEntry(matcherRecordEntry.group(1), matcherRecordEntry.group(2)));
        }
        return result;
    }

    protected Pattern createPattern(String patternString) {
        return Pattern.compile(patternString,
                                            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
    }
}
