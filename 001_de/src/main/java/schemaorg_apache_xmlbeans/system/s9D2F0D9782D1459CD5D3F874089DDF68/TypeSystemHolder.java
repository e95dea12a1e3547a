/*
 * Loads an XMLBeans schema type system once, during class initialization, and exposes it as a
 * public constant. The implementation class is found by reflection through this holder's class
 * loader, and its constructor receives the holder class itself. Failed lookups surface as
 * unchecked errors.
 */
package schemaorg_apache_xmlbeans.system.s9D2F0D9782D1459CD5D3F874089DDF68;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder
{
    private TypeSystemHolder() { }

    /**
     * Filled on first use by the lookups in loadTypeSystem; null means not looked up yet.
     */
    static Class typeSystemHolderClass;
    static Class classClass;
    static Class classForName(String classname) {
        try {
        return Class.forName( classname );
    }
        catch( ClassNotFoundException e ) {
            // Turns a missing class into an unchecked error and keeps the original exception as
            // its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
        }
    }

    /**
     * Set during static initialization, so any exception from loadTypeSystem stops this class from
     * initializing.
     */
    public static final SchemaTypeSystem typeSystem =
        (loadTypeSystem());

    private static final SchemaTypeSystem loadTypeSystem()
    {
        try
        {
            Class stsi = Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl",true,
                (typeSystemHolderClass == null ? ( typeSystemHolderClass = classForName("schemaorg_apache_xmlbeans.system.s9D2F0D9782D1459CD5D3F874089DDF68.TypeSystemHolder")) : typeSystemHolderClass).getClassLoader());
            java.lang.reflect.Constructor constr =
                stsi.getConstructor(new Class[]{(classClass == null ? ( classClass = classForName("java.lang.Class")) : classClass)});
            return (SchemaTypeSystem)constr.newInstance(new Object[]{(typeSystemHolderClass == null ? ( typeSystemHolderClass = classForName("schemaorg_apache_xmlbeans.system.s9D2F0D9782D1459CD5D3F874089DDF68.TypeSystemHolder")) : typeSystemHolderClass)});
        }
        catch (ClassNotFoundException e)
        {
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.",e);
        }
        catch (Exception e)
        {
            throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" +
                e.toString() + "): is the version of xbean.jar correct?", e);
        }
    }
}
