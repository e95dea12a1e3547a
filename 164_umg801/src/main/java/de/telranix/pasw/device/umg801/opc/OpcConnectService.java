package de.telranix.pasw.device.umg801.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.opcua.values.BaseOpcService;

/**
 * Adds no behaviour of its own; everything comes from BaseOpcService.
 */
public class OpcConnectService extends BaseOpcService {

    /**
     * Ctor.
     * 
     * @param aDevice the device to connect to.
     */
    public OpcConnectService(IDevice aDevice) {
        super(aDevice);
    }
}
