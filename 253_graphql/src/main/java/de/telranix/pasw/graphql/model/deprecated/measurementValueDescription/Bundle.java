/*
 * Supplies localized text for this package by looking up keys with NetBeans NbBundle, anchored on
 * this class.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementValueDescription;

import org.openide.util.NbBundle;

class Bundle {

    static String AbstractMeasurementValueDescription_UserDefined() {
        // NbBundle resolves the key in the package's Bundle properties, throwing if the key is
        // missing.
        return NbBundle.getMessage(Bundle.class, "AbstractMeasurementValueDescription.UserDefined");
    }

    private Bundle() {
    }
}
