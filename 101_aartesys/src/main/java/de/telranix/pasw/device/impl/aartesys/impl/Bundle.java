/*
 * Gives static access to three localized connection messages, each fetched by key through NbBundle
 * from this package's resource bundle; the connection-parameters message also fills in the gateway
 * serial and user name.
 */
package de.telranix.pasw.device.impl.aartesys.impl;

import org.openide.util.NbBundle;

class Bundle {

    static String EasyGateway_Connection_ConnectionParams(Object place_holder_for_gateway_s_serial_number, Object user_name) {
        return NbBundle.getMessage(Bundle.class, "EasyGateway.Connection.ConnectionParams", place_holder_for_gateway_s_serial_number, user_name);
    }

    static String EasyGateway_Connection_ErrorNotSpecified() {
        return NbBundle.getMessage(Bundle.class, "EasyGateway.Connection.ErrorNotSpecified");
    }

    static String EasyGateway_Connection_Failure() {
        return NbBundle.getMessage(Bundle.class, "EasyGateway.Connection.Failure");
    }

    private Bundle() {
    }
}
