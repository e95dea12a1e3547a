/*
 * Loads the NameType interface by name, so that the interface's static type field can reach the
 * class loader it needs.
 */
package de.telranix.pasw.device.egg.xml;

class NameTypeLoader {
    final static Class nameTypeClass;
  
    private static Class classForName(final String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    // A missing class is reported as NoClassDefFoundError, with the original
	    // ClassNotFoundException attached as its cause.
	    throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	}
    }

    static {
	// Runs once, when NameTypeLoader is initialised; if the class cannot be found, this
	// initialiser fails with the error above.
	nameTypeClass = classForName("de.telranix.pasw.device.egg.xml.NameType");
    }
}
