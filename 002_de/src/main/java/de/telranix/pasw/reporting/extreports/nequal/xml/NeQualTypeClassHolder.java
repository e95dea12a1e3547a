package de.telranix.pasw.reporting.extreports.nequal.xml;

// Caches the NeQualType class so its class loader can resolve the schema type system.
class NeQualTypeClassHolder {
    static Class neQualTypeClass;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, keeping it as the cause, so callers
     * need no checked handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }
}
