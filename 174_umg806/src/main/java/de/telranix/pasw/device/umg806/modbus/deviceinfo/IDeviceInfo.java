/*
 * Read-only view of the device's identity data; the Immutables processor generates an
 * implementation and builder from the abstract getters.
 */
package de.telranix.pasw.device.umg806.modbus.deviceinfo;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Locale;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IDeviceInfo {

    int getFirmwareVersionMajor();

    int getFirmwareVersionMinor();

    int getFirmwareVersionPatch();

    String getHardwareVersion();

    String getMacAddress();

    /**
     * Locale.ENGLISH keeps the digits ASCII, so 2, 0, 32 gives "2.0.32".
     */
    public default String getFirmwareVersionString() {
        return String.format(Locale.ENGLISH, "%d.%d.%d", getFirmwareVersionMajor(), getFirmwareVersionMinor(),
                getFirmwareVersionPatch());
    }

    String getSerenum();
}
