/*
 * Turns a firmware major/minor pair into a dotted release string or a single integer for
 * comparison. Each value can be built from the pair directly or from an IFirmwareReleaseSupply.
 */
package de.telranix.pasw.device.umg20cm.firmwarerelease;

import java.util.Locale;

public final class FirmwareReleaseTools {

    private FirmwareReleaseTools() { }
    
    public static String buildFWReleaseString(IFirmwareReleaseSupply fwReleaseSupply) {

        return buildFWReleaseString(
                fwReleaseSupply.getFirmwareVersionMajor(),
                fwReleaseSupply.getFirmwareVersionMinor()
        );

    }

    public static String buildFWReleaseString(int fwReleaseMajor, int fwReleaseMinor) {

        return String.format(
                Locale.ENGLISH,// fixed locale, independent of the default locale
                "%d.%d",
                fwReleaseMajor, fwReleaseMinor
        );

    }
    
    public static int buildVersionTotal(IFirmwareReleaseSupply fwReleaseSupply) {

        return buildVersionTotal(
                fwReleaseSupply.getFirmwareVersionMajor(),
                fwReleaseSupply.getFirmwareVersionMinor()
        );

    }

    private static int buildVersionTotal( int fwReleaseMajor, int fwReleaseMinor) {

        // The major number is weighted by 1000, so 1.300 gives 1300; a minor of 1000 or more runs
        // into the next major (1.1000 equals 2.0).
        return ( fwReleaseMajor * 1000 ) + fwReleaseMinor;

    }
    
}
