package de.telranix.pasw.energy.wars.rest.asset;

import org.openide.util.NbBundle;

/**
 * Each accessor reads its key from the Bundle.properties resource in this package via NbBundle.
 */
class Bundle {
    static String default_web_err() {
        return NbBundle.getMessage(Bundle.class, "default_web_err");
    }
    /**
     * @param filename the file that was refused
     */
    static String unsupported_filetype_web_err(Object filename) {
        return NbBundle.getMessage(Bundle.class, "unsupported_filetype_web_err", filename);
    }
    private Bundle() {
    }
}
