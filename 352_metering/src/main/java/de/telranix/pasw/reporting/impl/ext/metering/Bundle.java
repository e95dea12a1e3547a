/*
 * Fetches the localized value-precision text for the metering report from this package's resource
 * bundle.
 */
package de.telranix.pasw.reporting.impl.ext.metering;

import org.openide.util.NbBundle;

class Bundle {

    static String MeteringReport_ValuePrecision() {
        return NbBundle.getMessage(Bundle.class, "MeteringReport.ValuePrecision");
    }

    private Bundle() {
    }
}
