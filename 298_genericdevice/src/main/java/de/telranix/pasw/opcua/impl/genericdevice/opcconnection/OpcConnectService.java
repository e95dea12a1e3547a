/*
 * Gives OPC service callers a connected UA client, taken from the connection service that the base
 * class supplies.
 */
package de.telranix.pasw.opcua.impl.genericdevice.opcconnection;

import com.prosysopc.ua.client.UaClient;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.opcua.values.BaseOpcService;

import java.io.IOException;

public class OpcConnectService extends BaseOpcService {
    public OpcConnectService(IDevice device) {
        super(device);
    }
    
    /**
     * Any IOException from connecting passes straight to the caller.
     */
    public UaClient getUaClient() throws IOException { 
        return getConnectionService().connectedClient();
    }
}
