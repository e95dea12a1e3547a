package de.telranix.pasw.device.impl.service.services.impl.devicescan.output;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IParsedDiscoveryPortResponse;

import java.net.InetAddress;

import org.immutables.value.Value;

/**
 * Class that represents a device in the network that has been discovered with
 * a scan for Telranix devices.
 * Instances of this interface contain information about the device type and
 * the IP address under which a device has been reached.
 *
 * @see IDeviceInformation
 */
@Value.Immutable
@TelranixStyle
public interface IScannedDeviceInfo {
    /**
     * The generated ScannedDeviceInfo requires all three attributes to be non-null.
     */
    InetAddress ipAddress();

    IDeviceInformation deviceTypeInfo();

    /**
     * This is the parsed discovery-port reply, produced together with deviceTypeInfo by the
     * response parser.
     */
    IParsedDiscoveryPortResponse deviceResponse();
}
