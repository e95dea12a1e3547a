/*
 * Returns localized name and description strings for the EnergyExport and MesswerteExport keys,
 * each fetched from this package's Bundle resource via NbBundle.getMessage. Instances cannot be
 * created because the only constructor is private.
 */
package de.telranix.pasw.scripting.groovyscripts.export;

import org.openide.util.NbBundle;

class Bundle {

    static String EnergyExport_desc() {
        return NbBundle.getMessage(Bundle.class, "EnergyExport.desc");
    }

    static String EnergyExport_name() {
        return NbBundle.getMessage(Bundle.class, "EnergyExport.name");
    }

    static String MesswerteExport_desc() {
        return NbBundle.getMessage(Bundle.class, "MesswerteExport.desc");
    }

    static String MesswerteExport_name() {
        return NbBundle.getMessage(Bundle.class, "MesswerteExport.name");
    }


    private Bundle() {
        // Keep constructor private for preventing access.
    }
}
