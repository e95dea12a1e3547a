package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.ConnectionUserTokenType;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.EMessageSecurityMode;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.ESecurityPolicy;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;

import java.util.Set;

/**
 * The OPC UA connection type. It's used to connect to OPC UA servers.
 * Implementations should provide configurations for host, port and identification mechanism.
 * 
 * The connection needs to provide {@link #getSelectableProtocolTypes()} to choose between the implemented variations
 * like OPC UA Binary or OPC UA JSON or OPC UA over HTTPS.
 * 
 * <div class="nonnormative">
 * For up to date information (as this interface may not get updated on every change on the spefication)
 * have a look at the OPC Foundation Specs
 * </div>
 */
public interface IConnectionTypeOpcUA extends IConnectionType, IIPConnectionSettings {

    /**
     * The combination of Binary + HTTPS will not be implemented, as no server supports this combination
     * and the resulting OPC UA Connection is identical with a plain HTTP connection using the OPC UA Binary protocol
     */
    Set<OPCProtocolType> getSelectableProtocolTypes();

    /**
     * The protocol currently chosen from getSelectableProtocolTypes; the default of getPortNumber
     * may depend on it.
     */
    OPCProtocolType getProtocolType();

    /**
     * Element behind getProtocolType, used to change the protocol via UI.
     */
    Element<OPCProtocolType> getProtocolTypeConfig();

    /**
     * Return the current port number. This might have a default value set by the protocol type,
     * or it might be changed by the user.
     */
    int getPortNumber();

    /**
     * Element behind getPortNumber.
     */
    Element<Integer> getPortNumberConfig();

    /**
     * Return the current user token type. This might be {@link ConnectionUserTokenType#ANONYMOUS} or some
     * other defined value.
     *
     */
    ConnectionUserTokenType getUserTokenType();

    /**
     * Can be used to provide a security mode. Defaults to none, which will create connections without any
     * secure mechanisms.
     */
    default EMessageSecurityMode getSecurityMode() {
        // This default ignores getSecurityModeConfig, so an implementation that lets users pick a
        // mode must override this getter too, or None is always used.
        return EMessageSecurityMode.None;
    }

    Element<EMessageSecurityMode> getSecurityModeConfig();

    /**
     * Can be used to provide a security policy. Defaults to none, which will create connections without any
     * secure policy.
     */
    default ESecurityPolicy getSecurityPolicy() {
        // As with the security mode, without an override getSecurityPolicyConfig has no effect and
        // NONE is returned.
        return ESecurityPolicy.NONE;
    }

    Element<ESecurityPolicy> getSecurityPolicyConfig();

}
