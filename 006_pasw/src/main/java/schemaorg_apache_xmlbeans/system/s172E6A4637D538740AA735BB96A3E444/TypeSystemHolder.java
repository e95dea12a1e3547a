package schemaorg_apache_xmlbeans.system.s172E6A4637D538740AA735BB96A3E444;

import org.apache.xmlbeans.SchemaTypeSystem;

/**
 * Holds the schema type system of the auto-sync schedule classes (de.telranix.pasw.autosync.xml) as a constant, loaded once
 * when this class is initialized from the .xsb files beside it on the classpath.
 */
public class TypeSystemHolder
{
    private TypeSystemHolder() { }

    public static final SchemaTypeSystem typeSystem = loadTypeSystem();

    private static final SchemaTypeSystem loadTypeSystem()
    {
        try
        {
            // Resolved through this class's loader, so the implementation comes from the holder's
            // classpath.
            Class stsi = Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true,
                TypeSystemHolder.class.getClassLoader());
            java.lang.reflect.Constructor constr = stsi.getConstructor(new Class[]{Class.class});
            return (SchemaTypeSystem) constr.newInstance(new Object[]{TypeSystemHolder.class});
        }
        catch (ClassNotFoundException e)
        {
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e);
        }
        catch (Exception e)
        {
            throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" +
                e.toString() + "): is the version of xbean.jar correct?", e);
        }
    }
}
