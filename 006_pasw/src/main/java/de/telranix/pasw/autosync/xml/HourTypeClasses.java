/*
 * Keeps a Class slot and a by-name class loader that reports a missing class as
 * NoClassDefFoundError.
 */
package de.telranix.pasw.autosync.xml;

class HourTypeClasses
{
    
    
    // cache of previously loaded classes
    static java.lang.Class hourTypeClass;
    
    
    static java.lang.Class classForName(java.lang.String className)
        throws java.lang.Throwable
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException e)
        {
            // initCause returns Throwable, hence the throws Throwable clause; the
            // ClassNotFoundException remains attached as the cause.
            throw (new java.lang.NoClassDefFoundError()).initCause(e);
        }
    }
}
