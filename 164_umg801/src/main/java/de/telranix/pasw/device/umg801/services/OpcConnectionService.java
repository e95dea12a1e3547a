/*
 * Extends the generic OPC connection service for this device. Before each connection request, it
 * makes sure the client's node cache holds an operation limits node built with a fixed limit.
 * After the first successful connect, it registers the client information model once.
 */
package de.telranix.pasw.device.umg801.services;

import com.prosysopc.ua.client.NodeCache;
import com.prosysopc.ua.client.UaClient;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.core.Identifiers;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.opcua.connection.OperationalLimitsNode;
import de.telranix.pasw.device.umg801.opc.model.client.ClientInformationModel;

import java.io.IOException;

public class OpcConnectionService extends de.telranix.pasw.device.opcua.connection.OpcConnectionService {

    private static final int OPERATIONAL_LIMITS = 10000;

    private boolean modelRegistered = false;

    public OpcConnectionService(final IDevice device) {
        super(device);
    }

    @Override
    public UaClient connectedClient() throws IOException {
        final NodeId operationalLimitsNodeId = Identifiers.Server_ServerCapabilities_OperationLimits;
        final NodeCache cache = m_uaClient.getAddressSpace().getCache();
        // The node is added permanently only when missing, so repeated calls leave the cache
        // unchanged.
        if (!cache.hasNode(operationalLimitsNodeId)) {
            cache.addPermanently(new OperationalLimitsNode(operationalLimitsNodeId, OPERATIONAL_LIMITS));
        }
        final UaClient uaClient = super.connectedClient();
        // Registration follows super.connectedClient, so a connect that throws leaves the model
        // unregistered and the next call tries again.
        if (!modelRegistered) {
            m_uaClient.registerModel(ClientInformationModel.MODEL);
            modelRegistered = true;
        }

        return uaClient;
    }
}
