package de.telranix.pasw.autosync.xml;

/**
 * Holds the cached class literal of the schedules type.
 */
class SchedulesType$1
{
    static Class schedulesTypeClass;

    static Class classForName ( String s ) throws Throwable
    {
        try
        {
            return Class.forName ( s );
        }
        catch ( ClassNotFoundException x )
        {
            // initCause returns Throwable, hence the method's throws Throwable declaration above.
            throw new NoClassDefFoundError (  ).initCause( x );
        }
    }
}
