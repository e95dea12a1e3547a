package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.ParityEnum;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.StopBitsEnum;

import java.util.Collections;
import java.util.Set;

/**
 * A serial Modbus type with editable port and baud rate. Parity and stop bits fall back to fixed
 * defaults unless overridden.
 */
public interface IConnectionTypeModbusRTU extends IConnectionTypeModbusSerial {

    /**
     *
     * @return may contain multiple parameters
     */
    Element<String> getCommportNameConfig();

    /**
     *
     * @return may contain multiple parameters
     */
    Element<Integer> getBaudrateConfig();

    Set<Integer> getSupportedBaudrates();

    /**
     * not used so far and therefore default null
     * @return may contain multiple parameters
     */
    default Element<ParityEnum> getParityConfig() {
        // Returns null, not an empty Optional, so callers must check for null before using the
        // result.
        return null;
    }

    /**
     * has no effect at the moment
     */
    default ParityEnum getDefaultParitySetting() {
        return ParityEnum.NONE;
    }

    /**
     * has no effect at the moment
     */
    default Set<ParityEnum> getSupportedParitySettings() {
        // The supported set is built from the default, so overriding only getDefaultParitySetting
        // changes both values.
        return Collections.singleton(getDefaultParitySetting());
    }

    /**
     * not used so far and therefore default null
     * @return may contain multiple parameters
     */
    default Element<StopBitsEnum> getStopBitConfig() {
        // Returns null unless overridden, so callers must check for null.
        return null;
    }

    /**
     * has no effect at the moment
     *
     * @return One stop bit
     */
    default StopBitsEnum getDefaultStopBitSetting() {
        return StopBitsEnum.STOP_BITS_ONE;
    }

    /**
     * has no effect at the moment
     * 
     * @return One stop bit
     */
    default Set<StopBitsEnum> getSupportedStopBitSettings() {
        // A single-element set taken from getDefaultStopBitSetting, so the set always follows that
        // default.
        return Collections.singleton(getDefaultStopBitSetting());
    }

}
