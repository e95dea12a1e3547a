/*
 * Finds the characters of a file name that belong to a fixed forbidden set and shows error
 * messages in a NetBeans platform dialog. validateFileName returns those characters in order of
 * appearance, repeats included, so an empty result means no forbidden character was found.
 */
package de.telranix.pasw.tools.filesystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public class FileNameValidator {

    /**
     * Holds code points 0 to 31, 127 to 159 and twelve punctuation characters, 32 + 33 + 12 = 77
     * entries in all.
     */
    private static final List<Character> INVALID_CHARS;

    static {
        List<Character> tmp = new ArrayList<>(45);
        for (int i = 0; i <= 31; i++) {
            tmp.add((char) i);
        }
        for (int i = 127; i <= 159; i++) {
            tmp.add((char) i);
        }
        final Character[] forbiddenChars = new Character[]{'|', '\\', '/', '?', '*', '<', '>', '"', ':', '+', '[', ']'};
        tmp.addAll(Arrays.asList(forbiddenChars));
        INVALID_CHARS = new ArrayList<Character>(Collections.unmodifiableList(tmp));
    }

    public static String validateFileName(String fileName) {
        // A null fileName throws NullPointerException here.
        char[] charArr = fileName.toCharArray();
        StringBuffer invalidChars = new StringBuffer();
        for (char c : charArr) {
            // Autoboxes c and searches the list linearly.
            if (INVALID_CHARS.contains(c)) {
                invalidChars.append(c);
            }
        }

        return invalidChars.toString();
    }

    public static void displayErrorDialog(String msg) {
        NotifyDescriptor nd = new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE);
        DialogDisplayer.getDefault().notify(nd);
    }

}
