/*
 * Declares an empty public class that has no declared fields or methods.
 */
package de.telranix.pasw.scripting.groovyscripts.alarm.escalators;

public class RelativeTimeEscalator {
}
