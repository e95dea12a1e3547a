/*
 * Keeps two static Class slots for the schedule types and a lookup helper that turns a missing
 * class into NoClassDefFoundError, keeping the original cause.
 */
package de.telranix.pasw.autosync.xml;

/**
 * Holds cached class literals of the schedule types.
 */
class Schedule$1
{
    static Class scheduleClass;
    static Class scheduleNameClass;

    static Class classForName ( String s ) throws Throwable
    {
        try
        {
            return Class.forName ( s );
        }
        catch ( ClassNotFoundException x )
        {
            throw new NoClassDefFoundError (  ).initCause( x );
        }
    }
}
