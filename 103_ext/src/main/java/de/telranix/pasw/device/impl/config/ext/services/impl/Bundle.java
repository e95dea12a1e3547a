/*
 * Looks up the egg-file-not-set message in this package's NetBeans resource bundle.
 */
package de.telranix.pasw.device.impl.config.ext.services.impl;

import org.openide.util.NbBundle;

class Bundle {

    static String EggService_AppFileNotSet() {
        return NbBundle.getMessage(Bundle.class, "EggService.AppFileNotSet");
    }

    private Bundle() {
    }
}
