/*
 * Stateless string helpers: placeholder substitution for {{...}} templates through a per-key
 * lookup function, and display formatting of a stored sync timestamp.
 */
package de.telranix.pasw.mailing.impl.common.helper;

import com.google.common.base.Function;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Tools {

    private Tools() {
    }

    public static String translateTemplate(CharSequence in, Function<String, String> callback) {
        return translateTemplate(in, callback, "#");
    }

    public static String translateAndReplaceTemplate(CharSequence in, Function<String, String> callbackTranslate, Function<String, String> callbackReplace) {
        // The first pass resolves {{#key}} tokens and the second resolves the remaining {{key}}
        // tokens, including any that the first pass inserted.
        return translateTemplate(translateTemplate(in, callbackTranslate, "#"), callbackReplace, "");
    }

    /**
     * Finds each "{{" + prefix + key + "}}" non-greedily and replaces it with callback(key). With
     * prefix "#", "Hi {{#greet}} {{name}}" passes only "greet". With prefix "", every {{...}}
     * matches, so "{{#greet}}" is passed as "#greet".
     */
    public static String translateTemplate(CharSequence in, Function<String, String> callback, String prefix) {
        StringBuffer translatedTemplate = new StringBuffer();
        Pattern regex = Pattern.compile(String.format("\\{\\{%s(.*?)\\}\\}", Pattern.quote(prefix)));
        Matcher regexMatcher = regex.matcher(in);
        while (regexMatcher.find()) {
            // quoteReplacement keeps "$" and "\" in callback results literal, and a null result is
            // written as the text "null".
            regexMatcher.appendReplacement(translatedTemplate, java.util.regex.Matcher.quoteReplacement(String.valueOf((Object) callback.apply(regexMatcher.group(1)))));
        }
        regexMatcher.appendTail(translatedTemplate);
        return translatedTemplate.toString();
    }

    public static String getLastSyncReadable(long lastSynced) {
        String lastSyncedDate;
        if (lastSynced != 0) {
            GregorianCalendar cal = new GregorianCalendar();
            // The input is divided by one million before use as epoch milliseconds, so 5_000_000
            // becomes 5 ms.
            cal.setTimeInMillis(lastSynced / 1_000_000);
            DateFormat dateInstance = SimpleDateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
            lastSyncedDate = dateInstance.format(cal.getTime());
        } else {
            // Zero is shown as "--" instead of a date.
            lastSyncedDate = "--";
        }
        return lastSyncedDate;
    }

}
