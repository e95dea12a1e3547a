/*
 * Holds a single XMLBeans SchemaTypeSystem, created once during class initialization. It loads
 * SchemaTypeSystemImpl by name through this class's class loader and calls its constructor that
 * takes a Class, passing this holder class.
 */
package schemaorg_apache_xmlbeans.system.s1DAB00BAAF65C1CB5B7194E8405A2D11;

public class TypeSystemHolder {
    
    public static final org.apache.xmlbeans.SchemaTypeSystem typeSystem = loadTypeSystem();
    
    private static final org.apache.xmlbeans.SchemaTypeSystem loadTypeSystem() {
        
        try {
            Class typeSystemHolderClass =
                TypeSystemHolder.class$("schemaorg_apache_xmlbeans.system.s1DAB00BAAF65C1CB5B7194E8405A2D11.TypeSystemHolder");
            String cn =
                "org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl";
            Class stsiClass =
                Class.forName(cn, true, typeSystemHolderClass.getClassLoader());
            java.lang.reflect.Constructor c =
                stsiClass.getConstructor(TypeSystemHolder.class$("java.lang.Class"));
            return (org.apache.xmlbeans.SchemaTypeSystem)c.newInstance(typeSystemHolderClass);
        } catch (ClassNotFoundException e) {
            // A RuntimeException thrown here aborts static initialization of the holder; a missing
            // implementation class and any other reflective failure get separate messages.
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e);
        } catch (Exception e) {
            throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl ("  + e.toString() + "): is the version of xbean.jar correct?", e);
        }
    }
    
    // constructor made private because this class should never be constructed
    private TypeSystemHolder() {
    }
    
    /**
     * Loads a class by name with Class.forName and rethrows a missing class as
     * NoClassDefFoundError, keeping the original exception as its cause.
     */
    static Class class$(String className) {
        
        try {
            
            return Class.forName(className);

        } catch (ClassNotFoundException ex) {
            
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
