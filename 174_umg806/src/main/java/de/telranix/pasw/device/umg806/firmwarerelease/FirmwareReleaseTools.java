package de.telranix.pasw.device.umg806.firmwarerelease;

import java.util.Locale;

/**
 * Provides several methods to handle firmware release strings.
 *
 */
public final class FirmwareReleaseTools {

    private FirmwareReleaseTools() {
    }

    /**
     * A null supply throws NullPointerException here. The major and minor numbers are read once
     * each and passed on unchanged.
     */
    public static String buildFWReleaseString(IFirmwareReleaseSupply fWReleaseSupply) {
        return buildFWReleaseString(fWReleaseSupply.getFirmwareVersionMajor(),fWReleaseSupply.getFirmwareVersionMinor());
    }

    /**
     * @return the firmware release as a string in the format 'major.minor'
     */
    public static String buildFWReleaseString(int fwReleaseMajor, int fwReleaseMinor) {
        return String.format(Locale.ENGLISH, "%d.%d",
                fwReleaseMajor, 
                fwReleaseMinor);
    }

}
