/*
 * Each field stays null until a schema interface first needs it, then holds the class loadClass
 * returned so later reads skip the lookup.
 */
package de.telranix.pasw.device.egg.xml;

/**
 * Lazily resolved class references used to find the class loader of the schema type system.
 */
class ClassLookup
{
    static Class eggDocumentClass = null;

    static Class eggClass = null;

    static Class internalnameClass = null;

    static Class filesClass = null;

    static Class filesFileClass = null;

    static Class homepageClass = null;

    static Class homepageParentmenuClass = null;

    static Class homepageTargetClass = null;

    static Class homepageHrefClass = null;

    static Class jasicClass = null;

    static Class jasicFileClass = null;

    /**
     * Takes binary names, with $ before nested types, such as EggDocument$Egg$Files.
     */
    static Class loadClass( String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException e )
        {
            // Rethrown unchecked, so the static initializers calling this need no try block; the
            // cause is kept.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
        }
    }
}
