package de.telranix.pasw.device.counterecs1.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.counterecs1.Device;
import de.telranix.pasw.device.ecsbase.modbus.BaseOnlineDataService;

/**
 * Online data service for the ECS1 counter via modbus.
 */
public class OnlineDataService extends BaseOnlineDataService {

    /**
     * @param dev Device for this service.
     */
    public OnlineDataService(final IDevice dev) {
        // The base service receives the device byte order once, at construction.
        super(dev, Device.getByteOrder());
    }

}
