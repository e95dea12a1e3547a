/*
 * Formats a four-part firmware version as dotted decimal, either from four separate ints or from
 * an IFirmwareReleaseSupply.
 */
package de.telranix.pasw.device.rcm202ab.firmwarerelease;

import java.util.Locale;

/**
 * Builds version strings of a device's firmware.
 */
public final class FirmwareReleaseTools {

    /**
     * Private constructor.
     */
    private FirmwareReleaseTools() {
    }

    public static String buildFWReleaseString(IFirmwareReleaseSupply fwReleaseSupply) {
        // Reads the parts in major, minor, patch, build order; fwReleaseSupply must not be null.
        return buildFWReleaseString(fwReleaseSupply.getFirmwareVersionMajor(),
                                    fwReleaseSupply.getFirmwareVersionMinor(),
                                    fwReleaseSupply.getFirmwareVersionPatch(),
                                    fwReleaseSupply.getFirmwareVersionBuild()
        );
    }

    public static String buildFWReleaseString(int fwReleaseMajor, int fwReleaseMinor, int fwReleasePatch, int fwReleaseBuild) {
        return String.format(
                Locale.ENGLISH, "%d.%d.%d.%d", fwReleaseMajor, fwReleaseMinor, fwReleasePatch, fwReleaseBuild);
    }

}
