package de.telranix.pasw.feature.util;

public class UserDirHelper {

    /**
     * Reads the user dir from a system property.
     *
     * @return the user dir set by system property, or null if not set
     */
    public static String getUserdir() {

        // Null when the JVM was started without this property.
        return System.getProperty("pasw.arg.catcher.userdir");

    }

}
