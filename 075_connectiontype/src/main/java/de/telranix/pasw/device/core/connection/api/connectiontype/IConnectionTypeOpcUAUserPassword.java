package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationUsernamePassword;

/**
 * OPC UA type for username password authentication.
 * 
 * Implementations should create a configuration which depends on
 * {@link de.telranix.pasw.device.core.connection.api.connectiontype.opcua.ConnectionUserTokenType#USERNAME_PASSWORD}
 */
public interface IConnectionTypeOpcUAUserPassword extends IConnectionTypeOpcUA, IAuthenticationUsernamePassword {

}
