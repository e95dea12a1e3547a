/*
 * Reports connection state and connectability by asking the owning device's connection type on
 * every call, so results follow that object rather than a stored copy. Opening always succeeds,
 * and closing releases nothing.
 */
package de.telranix.pasw.device.impl.base.impl;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IConnectionStateService;

public class DefaultConnectionStateService extends BaseService implements IConnectionStateService {

    /**
     * Creates a new instance of this class
     * 
     * @param device
     *            the device this service belongs to
     */
    public DefaultConnectionStateService(IDevice device) {
        super(device);
    }

    @Override
    public ConnectionState getConnectionState() {
        return getDevice().getConnectionType().getConnectionState();
    }

    @Override
    public boolean isConnectable() {
        return getDevice().getConnectionType().isConnectable();
    }

    @Override
    public boolean openService() {
        return true;
    }

    @Override
    public void closeService() {
    }

}
