/*
 * Static helpers for mail text: one replaces template placeholders with values from a callback,
 * the other turns a nanosecond timestamp into a short date-time string.
 */
package de.telranix.pasw.web.status.mail.generator;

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
        // The default prefix "#" means "{{#name}}" passes "name" to the callback.
        return translateTemplate(in, callback, "#");
    }

    public static String translateTemplate(CharSequence in, Function<String, String> callback, String prefix) {
        StringBuffer resultString = new StringBuffer();
        // The reluctant group ends at the first "}}", and the prefix is quoted so its characters
        // match literally.
        Pattern regex = Pattern.compile(String.format("\\{\\{%s(.*?)\\}\\}", Pattern.quote(prefix)));
        Matcher regexMatcher = regex.matcher(in);
        while (regexMatcher.find()) {
            String cbValue = callback.apply(regexMatcher.group(1));
            // A null callback result becomes "null"; quoteReplacement keeps "$" and "\" in values
            // literal.
            regexMatcher.appendReplacement(resultString, Matcher.quoteReplacement(String.valueOf(cbValue)));
        }
        regexMatcher.appendTail(resultString);
        if(resultString.length()==0){
        }
        return resultString.toString();
    }

    public static String getLastSyncReadable(long lastSynced) {
        String ret;
        // Zero means never synced and yields "--".
        if(lastSynced!=0L) {
            GregorianCalendar cal=new GregorianCalendar();
            // nanoseconds to milliseconds
            cal.setTimeInMillis(lastSynced / 1000000);
            DateFormat dateInstance=SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT,SimpleDateFormat.SHORT,Locale.getDefault());
            ret=dateInstance.format(cal.getTime());
        } else {
            ret="--";
        }
        return ret;
    }

}
