package de.telranix.pasw.autosync.xml;

/**
 * Holds cached class literals of the schedules document types.
 */
class SchedulesDocument$1
{
    static Class schedulesDocumentClass;
    static Class schedulesClass;

    static Class classForName ( String s ) throws Throwable
    {
        try
        {
            return Class.forName ( s );
        }
        catch ( ClassNotFoundException x )
        {
            // initCause returns Throwable, so this rethrow is why the method declares throws
            // Throwable.
            throw new NoClassDefFoundError (  ).initCause( x );
        }
    }
}
