/*
 * Looks up the localized display texts for the two electricity names from this package's NetBeans
 * resource bundle, with each method name as its message key.
 */
package de.telranix.pasw.graphql.model.entity.energySource;

import org.openide.util.NbBundle;

class Bundle {

    static String Electricity() {
        return NbBundle.getMessage(Bundle.class, "Electricity");
    }

    static String ElectricitySupplied() {
        return NbBundle.getMessage(Bundle.class, "ElectricitySupplied");
    }

    private Bundle() {
    }

}
