package de.telranix.pasw.energy.wars.rest.onlinerecorder.rest;

import org.openide.util.NbBundle;

/**
 * Holds the localized messages of this package; the private constructor keeps it from being
 * instantiated.
 */
class Bundle {
    /**
     * Error message for a project whose license does not allow this operation.
     *
     * @return the localized message of key projectNotLicensed
     */
    static String projectNotLicensed() {
        return NbBundle.getMessage(Bundle.class, "projectNotLicensed");
    }

    private Bundle() {
    }
}
