/*
 * Replaces each "{{<prefix>key}}" placeholder in text with the result of a callback applied to the
 * key.
 */
package de.telranix.pasw.scripting.groovyscripts.mail;

import com.google.common.base.Function;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Tools {

    private Tools() {

    }

    /**
     * The default prefix "#" matches placeholders like "{{#date}}".
     */
    public static String translateTemplate(CharSequence in, Function<String,String> callback) {
        return translateTemplate(in,callback,"#");
    }
    public static String translateTemplate(CharSequence in, Function<String, String> callback, String prefix) {

        StringBuffer resultString = new StringBuffer();

        // The prefix is quoted so its characters match literally; the reluctant group makes
        // "{{#a}}{{#b}}" yield keys "a" and "b", not one.
        Pattern regex = Pattern.compile(String.format("\\{\\{%s(.*?)\\}\\}", Pattern.quote(prefix)));
        Matcher regexMatcher = regex.matcher(in);
        while (regexMatcher.find()) {
            // the callback result is inserted literally
            regexMatcher.appendReplacement(resultString, Matcher.quoteReplacement(String.valueOf((Object) callback.apply(regexMatcher.group(1)))));
        }
        // Copies the text after the last placeholder unchanged.
        regexMatcher.appendTail(resultString);
        if (resultString.length() == 0) {
        }
        return resultString.toString();
    }
}
