package de.telranix.pasw.device.opcuaclient.opcconnection;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.client.AddressSpaceException;
import com.prosysopc.ua.client.UaClient;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.opcua.values.BaseOpcConnectService;

/**
 * Connection handling comes from the base class. SystemInfoService uses this service only to check
 * that the device is reachable.
 */
public class OpcConnectService extends BaseOpcConnectService {

    public OpcConnectService(IDevice device) {
        super(device);
    }

    /**
     * Called after connection to Opc is successful.
     */
    @Override
    protected void doAfterConnect(UaClient client) throws ServiceException, AddressSpaceException {
        //nothing needs to be done here
    }

}
