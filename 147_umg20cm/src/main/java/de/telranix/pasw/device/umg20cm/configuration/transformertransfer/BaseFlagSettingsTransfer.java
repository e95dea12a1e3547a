package de.telranix.pasw.device.umg20cm.configuration.transformertransfer;

import de.telranix.pasw.device.umg20cm.firmwarerelease.FirmwareReleaseTools;
import de.telranix.pasw.device.umg20cm.modbus.deviceinfo.DeviceInfo;

/**
 * Container class that provide constant and methods that should be used from
 * both the extended current value (modbus variable "Control flag channel") and
 * channel flags (modbus variable "Configuration flag channel") loader / saver.
 *
 */
public class BaseFlagSettingsTransfer {

    /**
     * Bit flag of the "Check 3 conductor transformer connection"-Bit in the channel control flag
     * variable "Control flag channel".
     */
    private static final int FLAG_TRANSF_CONNCHECK = 0x0001;

    /**
     * Bit flag of the "Invert 2-conductor current channels"-Flags in the channel control
     * flag variable "Configuration flag channel".
     */
    private static final int FLAG_TRANSF_INVERT = 0x0004;

    /**
     * Bit flag for the "Low Pass"-Flags in the channel control flag variable
     * ("Configuration flag channel").
     */
    private static final int FLAG_LOWPASS_ENABLE = 0x0008;

    /**
     *
     * @return the bit flag value for the "Check 3 conductor transformer connection"-Bit.
     */
    protected static int getFlagConnCheck() {
        // This is bit 0. The loader and saver both take their masks from here, so reading and
        // writing always use the same bits.
        return FLAG_TRANSF_CONNCHECK;
    }

    /**
     *
     * @return the bit flag value for the "Invert 2-conductor current channels"-Bit
     */
    protected static int getFlagTransfInvert() {
        // This is bit 2 of the same per-channel flag register.
        return FLAG_TRANSF_INVERT;
    }

    /**
     *
     * @return the bit flag value for the "Low Pass"-Bit
     */
    protected static int getFlagLowPassEnable() {
        // This is bit 3. It is only read or written when isLowPassSupported returns true.
        return FLAG_LOWPASS_ENABLE;
    }

    /**
     * Checks for the given DeviceType, if the device supports low pass current filter.
     *
     * @param deviceInfo holds the informations about the device.
     * @return true, if the given deviceType supports low pass current filter.
     */
    protected boolean isLowPassSupported(final DeviceInfo deviceInfo) {
        // The minimum firmware comes from the device type, so support depends on both the model
        // and its firmware release.
        final int minFirmware = deviceInfo.getDeviceType().getFirmwareForLowPassSupport();

        // The comparison is inclusive, so a device running exactly the minimum firmware counts as
        // supported.
        return FirmwareReleaseTools.buildVersionTotal(deviceInfo) >= minFirmware;
    }
}
