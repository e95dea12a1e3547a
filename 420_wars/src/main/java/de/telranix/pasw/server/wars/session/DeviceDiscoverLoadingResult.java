package de.telranix.pasw.server.wars.session;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Result of a device discovery (phase 1 of device loading): the IP addresses found in the local
 * network, tagged with the id of the session that ran the discovery. Serialized as the JSON answer
 * of /discoveries/devices.
 */
public class DeviceDiscoverLoadingResult {

    private UUID m_SessionId;
    private final List<String> m_DeviceIps = new ArrayList<>();

    /**
     * @return the id of the discovery session, null until the session has set it
     */
    public UUID getSessionId() {
        return m_SessionId;
    }

    public void setSessionId(UUID sessionId) {
        m_SessionId = sessionId;
    }

    /**
     * @return the IP addresses of the devices found, in the order they were found
     */
    public List<String> getDeviceIps() {
        return m_DeviceIps;
    }

    public void addDeviceIp(String ip) {
        m_DeviceIps.add(ip);
    }
}
