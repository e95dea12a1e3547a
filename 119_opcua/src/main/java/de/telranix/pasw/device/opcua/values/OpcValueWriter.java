/*
 * Passes writes and method calls straight to the client the connection service returns at the
 * moment of each call, and keeps no state besides that service.
 */
package de.telranix.pasw.device.opcua.values;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.client.UaClient;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;

import java.io.IOException;

/**
 * This class is used to write OPC values and call OPC methods.
 */
public class OpcValueWriter {
    private final IOpcConnectionService m_Client;
    
    public OpcValueWriter(IOpcConnectionService client) {
        m_Client = client;
    }

    public UaClient getConnectedClient() throws IOException {
        return m_Client.connectedClient();
    }

    /**
     * Returns the output arguments exactly as the client gives them; service, status and
     * connection errors propagate unchanged.
     */
    public Variant[] callMethod(NodeId objectId, NodeId methodId, Variant ...methodArgs) throws ServiceException, StatusException, IOException {
        return getConnectedClient().call(objectId, methodId, methodArgs);
    }
    
    public void writeValue(NodeId nodeId, Object object) throws ServiceException, StatusException, IOException {
        getConnectedClient().writeValue(nodeId, object);
    }
    
}
