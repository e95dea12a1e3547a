package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

/**
 * Immutable. Where and how one recording configuration is read from and written to the device.
 */
@TelranixStyle
@Value.Immutable
public interface IRecordReadAndSaveParams {

    /**
     * @return the register the recording configuration starts at
     */
    int modbusRegister();

    /**
     * @return the number of bytes of one recording configuration on the device
     */
    int maxBufferLength();

    /**
     * @return the maximal number of values of one recording
     */
    int maxNumberValuesPerRecord();
}
