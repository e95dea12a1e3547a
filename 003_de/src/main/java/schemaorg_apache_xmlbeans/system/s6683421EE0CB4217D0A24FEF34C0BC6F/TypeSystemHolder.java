/*
 * Builds one SchemaTypeSystem when this class initializes, by reflectively passing this holder
 * class to the XMLBeans implementation's constructor, and turns any failure into a
 * RuntimeException.
 */
package schemaorg_apache_xmlbeans.system.s6683421EE0CB4217D0A24FEF34C0BC6F;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder {
	/**
	 * A failure here surfaces on first access as ExceptionInInitializerError.
	 */
	public static final SchemaTypeSystem typeSystem = TypeSystemHolder.loadTypeSystem();
	
	private TypeSystemHolder() {
	}

	private static final SchemaTypeSystem loadTypeSystem() {
		try {
			// Loads the implementation through this holder's class loader, then calls its
			// constructor that takes a single Class.
			return (SchemaTypeSystem) Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, TypeSystemHolder.class.getClassLoader()).getConstructor(new Class[]{Class.class}).newInstance(new Object[]{TypeSystemHolder.class});
		}
		catch (ClassNotFoundException cnfe) {
			throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", cnfe);
		}
		catch (Exception e) {
			// Covers the other reflective failures, such as a missing constructor or one that
			// throws.
			throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): is the version of xbean.jar correct?", e);
		}
	}
}
