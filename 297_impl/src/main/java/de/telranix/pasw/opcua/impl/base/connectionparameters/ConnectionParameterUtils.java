/*
 * Builds and compares OPC UA connection settings for a device from a stored server configuration.
 * The anonymous flag in the configuration picks which of the device's connection-type objects is
 * filled in. Host, port, security mode and policy are always copied. Credentials are copied only
 * for the username/password type, and the password is decrypted on the way in. The change check
 * decides whether two configurations differ in the fields it treats as connection-relevant.
 */
package de.telranix.pasw.opcua.impl.base.connectionparameters;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUAUserPassword;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.impl.base.helper.OpcPasswordEncryption;

import java.util.Objects;

public final class ConnectionParameterUtils {

    private ConnectionParameterUtils() {
    }

    public static IConnectionTypeOpcUA initConnectionParameters(JaxbOpcServer jaxb, IDevice device) {
        // Anonymous true selects the plain OPC UA type; false selects the username/password type,
        // so the credentials branch below runs.
        IConnectionTypeDescr conTypeDescr = jaxb.getAnonymous() ? ConnectionTypes.OpcUA : ConnectionTypes.OpcUAAuthentUsernamePassword;
        // The cast relies on the device returning an OPC UA connection object for either
        // descriptor.
        IConnectionTypeOpcUA conOpcUa = (IConnectionTypeOpcUA) device.getConnectionType(conTypeDescr);

        conOpcUa.getHostNameConfig().setValue(jaxb.getUrl());
        conOpcUa.getPortNumberConfig().setValue(jaxb.getPort());
        conOpcUa.getSecurityModeConfig().setValue(jaxb.getSecurityMode());
        conOpcUa.getSecurityPolicyConfig().setValue(jaxb.getSecurityPolicy());

        if (conTypeDescr == ConnectionTypes.OpcUAAuthentUsernamePassword) {
            IConnectionTypeOpcUAUserPassword conTypeOpcUaUserPass = (IConnectionTypeOpcUAUserPassword) conOpcUa;
            conTypeOpcUaUserPass.getUsernameConfig().setValue(jaxb.getUsername());
            // A stored password carrying the encryption prefix is decrypted here; an unprefixed
            // one is set as it is.
            conTypeOpcUaUserPass.getPasswordConfig().setValue(OpcPasswordEncryption.decryptPasswordIfRequired(
                    jaxb.getPassword()));
        }
        return conOpcUa;
    }

    public static boolean isConnectionRelevantChange(JaxbOpcServer readJaxb, JaxbOpcServer jaxb) {
        // Security mode and security policy are not compared, so a change in only those fields
        // returns false.
        return !Objects.equals(readJaxb.getPort(), jaxb.getPort())
                || !Objects.equals(readJaxb.getUrl(), jaxb.getUrl())
                || !Objects.equals(readJaxb.getUsername(), jaxb.getUsername())
                || !Objects.equals(readJaxb.getPassword(), jaxb.getPassword());
    }
}
