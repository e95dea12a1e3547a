/*
 * Static accessors that look up the additional descriptions for inputs L5 and L6 in this package's
 * message bundle through NbBundle.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasinputs;

import org.openide.util.NbBundle;

/**
 * Compile-time wrapper for {@link NbBundle}.
 */
@SuppressWarnings("PMD.UseUtilityClass")
class Bundle {

    /**
     * The key must exist in the bundle, because NbBundle.getMessage throws
     * MissingResourceException for an unknown key.
     */
    static String DiffMeasConfig_UMG96RM_L5_additionalDesc() {
        return NbBundle.getMessage(Bundle.class, "DiffMeasConfig.UMG96RM.L5.additionalDesc");
    }

    static String DiffMeasConfig_UMG96RM_L6_additionalDesc() {
        return NbBundle.getMessage(Bundle.class, "DiffMeasConfig.UMG96RM.L6.additionalDesc");
    }

    /**
     * Instances are not allowed!
     */
    private Bundle() {
    }
}
