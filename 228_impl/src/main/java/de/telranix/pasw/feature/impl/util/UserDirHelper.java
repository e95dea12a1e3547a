/*
 * Returns the user-directory system property, or null when it is unset.
 */
package de.telranix.pasw.feature.impl.util;

public class UserDirHelper {
    public static String getUserdir() {
        return System.getProperty("pasw.arg.catcher.userdir");
    }
}
