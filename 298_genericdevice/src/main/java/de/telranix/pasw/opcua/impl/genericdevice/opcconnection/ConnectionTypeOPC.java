/*
 * Defines an anonymous OPC UA connection type that offers only the binary protocol. When a device
 * is set up with it, the device services are registered through ServiceRegistrator.
 */
package de.telranix.pasw.opcua.impl.genericdevice.opcconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.opcua.BaseConnTypeOpcUAAnonymous;

import java.util.Collections;
import java.util.Set;

/**
 * This is the connection type.
 *
 */
public class ConnectionTypeOPC extends BaseConnTypeOpcUAAnonymous implements IServiceFactory {
    /**
     * A shared one-element set, so callers cannot add further protocol types through the returned
     * value.
     */
    private final static Set<OPCProtocolType> SELECTABLE_PROTOCOL_TYPES = 
            Collections.singleton(OPCProtocolType.OPC_BINARY);
         
    @Override
    public Set<OPCProtocolType> getSelectableProtocolTypes() { 
        return SELECTABLE_PROTOCOL_TYPES;
    }
    
    @Override
    public void setupServices(IDevice device) {
        ServiceRegistrator.registrateDeviceServices(device);
    }
}
