/*
 * Supplies localized texts for the voltage connection configuration: its display name and the
 * message shown when a connection is not allowed.
 */
package de.telranix.pasw.device.umg801.configuration.voltagemode.connection;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_VoltageConnection() {
	return NbBundle.getMessage(Bundle.class, "Device.VoltageConnection");
    }

    static String Device_VoltageConnection_NotAllowed() {
	return NbBundle.getMessage(Bundle.class, "Device.VoltageConnection.NotAllowed");
    }

    private Bundle() {
    }

}
