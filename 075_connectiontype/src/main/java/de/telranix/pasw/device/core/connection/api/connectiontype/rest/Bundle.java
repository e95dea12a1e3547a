/*
 * Looks up the localized text for the device-ID identification item in this package's NetBeans
 * resource bundle.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.rest;

import org.openide.util.NbBundle;

class Bundle {
    static String RestIdentItem_IDENT_BY_DEVICEID() {
        return NbBundle.getMessage(Bundle.class, "RestIdentItem.IDENT_BY_DEVICEID");
    }

    private Bundle() {
    }
}
