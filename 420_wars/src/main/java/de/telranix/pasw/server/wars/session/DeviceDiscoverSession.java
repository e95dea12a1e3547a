/*
 * Holds one discovery run keyed by a session id. Construction performs the discovery synchronously
 * and keeps its result, so later reads return the stored result without scanning again.
 */
package de.telranix.pasw.server.wars.session;

import de.telranix.pasw.server.wars.loading.DeviceDiscoverer;

import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

public class DeviceDiscoverSession {

    private final UUID m_Id;
    private final DeviceDiscoverLoadingResult m_DeviceDiscoverResult;
    private final ReentrantLock m_Lock = new ReentrantLock();
    private final DeviceDiscoverer m_deviceDiscoverer;

    /**
     * Runs the discovery and tags its result with the session id.
     */
    DeviceDiscoverSession(UUID uuid) {
        m_Id = uuid;
        m_deviceDiscoverer = initDeviceDiscoverer();
        m_DeviceDiscoverResult = m_deviceDiscoverer.discoverDevices();
        // The id is written into the result so a client reading the POST response learns which id
        // to use for the later GET.
        m_DeviceDiscoverResult.setSessionId(uuid);
    }

    private DeviceDiscoverer initDeviceDiscoverer() {
        return new DeviceDiscoverer(this);
    }

    public DeviceDiscoverLoadingResult getDeviceDiscoverResult() {
        return m_DeviceDiscoverResult;
    }
}
