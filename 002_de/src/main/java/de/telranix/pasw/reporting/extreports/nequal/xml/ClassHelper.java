/*
 * Holds one cached Class field per schema type of IdentDataType and its nested interfaces, plus a
 * lookup that turns a missing class into an unchecked error.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml;

class ClassHelper {
    static Class identDataTypeClass;
    static Class werksidentifikatorClass;
    static Class werksbezeichnungClass;
    static Class messortClass;
    static Class bemerkungClass;
    static Class strasseClass;
    static Class nrClass;
    static Class postleitzahlClass;
    static Class ortClass;
    static Class koordinatenClass;
    static Class messgebietClass;
    static Class kundenstrukturClass;
    static Class deaClass;
    static Class spannungscodeClass;
    static Class anlassClass;
    static Class messgeraetClass;
    static Class serienummerClass;
    static Class xmlerzeugerClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Interface constant initializers cannot throw checked exceptions, so the
            // ClassNotFoundException becomes a NoClassDefFoundError carrying it as cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
