package de.telranix.pasw.device.core.api.devicescan.response;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * Interface representing the parsed discovery port response.
 * 
 */
@Value.Immutable
@TelranixStyle
public interface IParsedDiscoveryPortResponse {
    
    /**
     * @return The response's manufacturer.
     */
    String manufacturer();
    
    /**
     * @return The device's firmware version.
     */
    Optional<String> firmwareVersion();
    
    /**
     * @return The device's internal production ID.
     */
    Optional<Long> internalProductionID();
    
    /**
     * @return The device's serial number.
     */
    Optional<Long> serialNumber();
    
    /**
     * @return The device's hardware index.
     */
    Optional<String> hwIndex();
    
    /**
     * @return The device's name.
     */
    Optional<String> deviceName();
    
    /**
     * @return The modbus address.
     */
    Optional<Integer> modbusAddress();
}
