package schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B;

import org.apache.xmlbeans.SchemaTypeSystem;

/**
 * A utility class for loading an XMLBeans type system.
 * 
 * This class will be loaded by a ClassLoader to load and hold an XMLBeans
 * SchemaTypeSystem. The generated name and package of this class will be used
 * as a prefix for all generated classes and for resolving typesystem resources.
 */
public class TypeSystemHolder {
    /**
     * A loading failure throws from the static initialiser, so first access to this class fails.
     */
    public static final SchemaTypeSystem typeSystem;
    static {
        typeSystem = loadTypeSystem();
    }

    private TypeSystemHolder() {
        // no instances
    }

    private static final SchemaTypeSystem loadTypeSystem() {
        try {
            // Loaded through this class's own loader and initialised immediately.
            final Class cl = Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, TypeSystemHolder.class.getClassLoader());
            final java.lang.reflect.Constructor con = cl.getConstructor(Class.class);
            // The holder class is passed so the implementation can locate its resources relative
            // to it.
            return (SchemaTypeSystem)con.newInstance(TypeSystemHolder.class);
        }
        catch(java.lang.ClassNotFoundException ce) {
            throw new java.lang.RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", ce);
        }
        catch(Exception e) {
            java.lang.StringBuffer sb = new java.lang.StringBuffer();
            sb.append("Could not instantiate SchemaTypeSystemImpl (");
            sb.append(e.toString());
            sb.append("): is the version of xbean.jar correct?");
            throw new java.lang.RuntimeException(sb.toString(), e);
        }
    }
}
