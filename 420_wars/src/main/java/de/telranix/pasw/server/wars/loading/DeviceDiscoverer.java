package de.telranix.pasw.server.wars.loading;

import de.telranix.pasw.server.wars.session.DeviceDiscoverLoadingResult;
import de.telranix.pasw.server.wars.session.DeviceDiscoverSession;

import java.util.logging.Logger;

/**
 * Phase 1 of Device Loading: Searching for devices in the local network
 */
public class DeviceDiscoverer {

    private static final Logger LOGGER = Logger.getLogger(DeviceDiscoverer.class.getName());

    private final DeviceDiscoverSession m_deviceDiscoverSession;


    /**
     * Constructor
     * @param deviceDiscoverSession Tracks state of device discovery
     */
    public DeviceDiscoverer(DeviceDiscoverSession deviceDiscoverSession) {
        m_deviceDiscoverSession = deviceDiscoverSession;
    }


    /**
     * Discover all Devices in the local networks
     * @return object containing result of discovery operation
     */
    public DeviceDiscoverLoadingResult discoverDevices() {
        // A fresh result is made on each call, so calls never share collected addresses.
        DeviceDiscoverLoadingResult deviceDiscoverLoadingResult = new DeviceDiscoverLoadingResult();
        // The returned result holds just this one address, whatever the network holds.
        deviceDiscoverLoadingResult.addDeviceIp("192.168.2.31");

        return deviceDiscoverLoadingResult;
    }

}
