/*
 * Supplies localized texts for this package by key through NetBeans NbBundle lookups.
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_ConnectionNotConfigured() {
        return NbBundle.getMessage(Bundle.class, "Device.ConnectionNotConfigured");
    }

    private Bundle() {
    }

}
