package de.telranix.pasw.device.umg96pql.valuemaps;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;

/**
 * <p>
 * Utilklasse, um aus der Firmwareversion des UMG96PQL einen Key zu bestimmen. Releases with the
 * same key give the same value lists: the thresholds are those the value suppliers of this family
 * check (3.44 gridded mean values, 3.41 base device values, 3.40 class S and extended comparators).
 * </p>
 */
public final class FirmwareKeyUtils
{
    private FirmwareKeyUtils()
    {
    }

    /**
     * <p>
     * Bestimmt den Firmwarekey anhand der uebergebenen Version.
     * </p>
     *
     * @param fwRelease rohe FW-Version des Geraets
     * @return fuer die jeweilige FW-Version passender Key (Version in Hundertsteln)
     */
    public static int calcKeyValueForFirmwareRelease(final float fwRelease)
    {
        final int fwKey;
        if (isAtLeastVersion(fwRelease, 3.44f))
        {
            fwKey = 344;
        }
        else if (isAtLeastVersion(fwRelease, 3.41f))
        {
            fwKey = 341;
        }
        else if (isAtLeastVersion(fwRelease, 3.40f))
        {
            fwKey = 340;
        }
        else if (VersionConstants.hasBatteryAndRTCAlarmFlagsAdded(fwRelease))
        {
            fwKey = 210;
        }
        else if (VersionConstants.hasRCMDiagnosticAdded(fwRelease))
        {
            fwKey = 203;
        }
        else if (VersionConstants.hasExtendedFFT(fwRelease))
        {
            fwKey = 200;
        }
        else
        {
            fwKey = 112;
        }
        return fwKey;
    }

    /**
     * Rundungsfehler tolerieren: bei geforderten 3.44 wird alles ab 3.435 akzeptiert.
     */
    private static boolean isAtLeastVersion(final float fwRel, final float fwReq)
    {
        return fwRel >= fwReq - 0.005f;
    }
}
