/*
 * Supplies localized display texts for the two electricity energy sources, fetched by key through
 * NetBeans NbBundle message lookup.
 */
package de.telranix.pasw.graphql.model.entity.medium.energySource;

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
