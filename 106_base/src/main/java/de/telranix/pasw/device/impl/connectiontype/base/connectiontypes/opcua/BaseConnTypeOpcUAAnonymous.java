/*
 * Uses the inherited OPC UA settings unchanged and reports anonymous user authentication.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.opcua;

import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.ConnectionUserTokenType;

public class BaseConnTypeOpcUAAnonymous extends AbstractBaseConnTypeOpcUA {

    public ConnectionUserTokenType getUserTokenType() {
        return ConnectionUserTokenType.ANONYMOUS;
    }
    
}
