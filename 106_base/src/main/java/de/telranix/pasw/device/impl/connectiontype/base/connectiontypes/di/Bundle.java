/*
 * Fetches the localized CSV and MSCONS connection names by key through NbBundle, resolved against
 * the resource bundle of this class's package.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.di;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_CSVConnection() {
        return NbBundle.getMessage(Bundle.class, "Device.CSVConnection"); //NOI18N
    }

    static String Device_MSCONSConnection() {
        return NbBundle.getMessage(Bundle.class, "Device.MSCONSConnection"); //NOI18N
    }

    private Bundle() {
    }
}
