package de.telranix.pasw.server.wars.loading;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

/**
 * Holds basic Device Information, as needed for the initial scanning, when looking for devices in the local network and letting the user select devices to actually load from
 */
@Value.Immutable
@TelranixStyle
@JsonSerialize
public interface IDiscoveredDevice {

    /**
     * @return manufacturer of the Device
     */
    String manufacturer();

    /**
     * @return type of the Device, e.g. "UMG 512-PRO"
     */
    String deviceType();

    /**
     * @return firmware Version of the Device, e.g. "1.220.0"
     */
    String firmwareVersion();

    /**
     * @return serial number of the device
     */
    String serialNumber();

    /**
     * @return name of the device, e.g. "Device ABC"
     */
    String deviceName();

    /**
     * @return IP-Address of the device, e.g. "192.168.131.1"
     */
    String ipAddress();
}
