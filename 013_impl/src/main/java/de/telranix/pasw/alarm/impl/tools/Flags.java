/*
 * Details cache is on when the property reads "true", ignoring case.
 */
package de.telranix.pasw.alarm.impl.tools;

public class Flags {
    public static boolean isDetailsCacheEnabled(){
        return Boolean.valueOf(System.getProperty("pasw-alarm-details-cache", "false"));
    }
}
