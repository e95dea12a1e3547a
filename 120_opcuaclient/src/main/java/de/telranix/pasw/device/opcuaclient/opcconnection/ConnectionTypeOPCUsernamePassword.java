/*
 * Username/password-authenticated counterpart of ConnectionTypeOPC: it offers only OPC binary as
 * its selectable protocol and sets up devices with the same service registrations, so both
 * connection types produce equally equipped devices.
 */
package de.telranix.pasw.device.opcuaclient.opcconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.opcua.BaseConnTypeOpcUAAuthentUsernamePassword;

import java.util.Collections;
import java.util.Set;

public class ConnectionTypeOPCUsernamePassword extends BaseConnTypeOpcUAAuthentUsernamePassword implements IServiceFactory {

    private static final Set<OPCProtocolType> SELECTABLE_PROTOCOL_TYPES = Collections.singleton(OPCProtocolType.OPC_BINARY);

    @Override
    public Set<OPCProtocolType> getSelectableProtocolTypes() {
        return SELECTABLE_PROTOCOL_TYPES;
    }

    @Override
    public void setupServices(IDevice device) {
        // Shares ServiceRegistrator with the anonymous type, so a service added there reaches
        // devices of both connection types.
        ServiceRegistrator.registrateDeviceServices(device);
    }

}
