/*
 * Anonymous OPC UA connection type that limits the protocol choice to OPC binary and, when a
 * device is set up, registers this module's services on it through ServiceRegistrator.
 */
package de.telranix.pasw.device.opcuaclient.opcconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.opcua.BaseConnTypeOpcUAAnonymous;

import java.util.Collections;
import java.util.Set;

public class ConnectionTypeOPC extends BaseConnTypeOpcUAAnonymous implements IServiceFactory {

    /**
     * One shared immutable one-element set, so every call returns the same instance and callers
     * cannot add protocols to it.
     */
    private static final Set<OPCProtocolType> SELECTABLE_PROTOCOL_TYPES = Collections.singleton(OPCProtocolType.OPC_BINARY);

    @Override
    public Set<OPCProtocolType> getSelectableProtocolTypes() {
        return SELECTABLE_PROTOCOL_TYPES;
    }

    @Override
    public void setupServices(IDevice device) {
        ServiceRegistrator.registrateDeviceServices(device);
    }
}
