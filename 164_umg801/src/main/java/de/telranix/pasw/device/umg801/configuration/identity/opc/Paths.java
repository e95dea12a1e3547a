/*
 * Holds the identity sub-paths appended to a base path; each doubled backslash in the literals is
 * a single backslash at runtime.
 */
package de.telranix.pasw.device.umg801.configuration.identity.opc;

public class Paths {

    private static final String NAME_SUB_PATH = "\\Info\\Name";
    private static final String DESCRIPTION_SUB_PATH = "\\Info\\Description";

    public static String nameSubPath() {
        return NAME_SUB_PATH;
    }
    
    public static String descriptionSubPath() {
        return DESCRIPTION_SUB_PATH;
    }
}
