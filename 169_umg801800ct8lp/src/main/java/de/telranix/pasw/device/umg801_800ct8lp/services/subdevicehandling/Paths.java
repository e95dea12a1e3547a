/*
 * Builds backslash-separated OPC browse paths to a module's Maintenance object and its Replace and
 * Delete methods by appending fixed suffixes to a relative module path.
 */
package de.telranix.pasw.device.umg801_800ct8lp.services.subdevicehandling;

public final class Paths {
    
    private static final String OPC_PATH_MAINTENANCE       = "%s\\Maintenance";
    
    private static final String OPC_PATH_REPLACE_METHOD    = "%s\\Maintenance\\Replace";
    
    private static final String OPC_PATH_DELETE_METHOD     = "%s\\Maintenance\\Delete";
    
    private Paths() {

    }
    
    /**
     * For a module path "Mod1" this returns "Mod1\Maintenance", which is the object the
     * maintenance methods are called on.
     */
    static String maintenance(String modulePathRel) {
        return String.format(OPC_PATH_MAINTENANCE, modulePathRel);
    }

    static String replaceMethod(String modulePathRel) {
        return String.format(OPC_PATH_REPLACE_METHOD, modulePathRel);
    }

    static String deleteMethod(String modulePathRel) {
        return String.format(OPC_PATH_DELETE_METHOD, modulePathRel);
    }
}
