package de.telranix.pasw.autosync.xml;

/**
 * Resolves classes by name, turning a missing class into a NoClassDefFoundError.
 */
class WeekdayTypeLoader {
    static Class weekdayTypeClass;

    static Class classForName(String className) throws Throwable {
        try {
        	return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Turns the checked exception into an error and keeps the original as its cause.
            throw new NoClassDefFoundError().initCause(e);
        }
    }
}
