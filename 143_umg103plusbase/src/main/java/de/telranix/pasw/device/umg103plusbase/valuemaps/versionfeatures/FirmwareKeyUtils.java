package de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures;

/**
 * <p>
 * Utilklasse, um aus der Firmwareversion einen Key zu bestimmen.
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
     * @return fuer die jeweilige FW-Version passender Key
     */
    public static int calcKeyValueForFirmwareRelease(final float fwRelease)
    {
        final Integer fwKey;
        // Thresholds are checked from the newest version down and the first match wins, so a new
        // threshold must go above all lower ones. Example: 3.43 fails 3.44 but passes 3.41, giving
        // 341.
        if(FirmwareKeyUtils.isAtLeastVersion(fwRelease, 3.44f))
        {
            fwKey = 344;
        }
        else if(FirmwareKeyUtils.isAtLeastVersion(fwRelease, 3.41f))
        {
            fwKey = 341;
        }
        else if(FirmwareKeyUtils.isAtLeastVersion(fwRelease, 3.23f))
        {
            fwKey = 323;
        }
        else if(FirmwareKeyUtils.isAtLeastVersion(fwRelease, 3.2f))
        {
            fwKey = 320;
        }
        else if(VersionConstants.hasFeaturesSWT(fwRelease))
        {
            // The SWT check uses 2.995 as its bound, so 2.999 already yields 300.
            fwKey = 300;
        }
        else if(VersionConstants.hasBatteryAndRTCAlarmFlagsAdded(fwRelease))
        {
            fwKey = 210;
        }
        else if(VersionConstants.hasRCMDiagnosticAdded(fwRelease))
        {
            fwKey = 203;
        }
        else if(VersionConstants.hasExtendedFFT(fwRelease))
        {
            fwKey = 200;
        }
        else
        {
            // Anything below 1.995 ends here, including zero and negative values.
            fwKey = 112;
        }
        return fwKey;
    }

    /**
     * Prueft, ob die Firmwareversion <code>fwRel</code> zumindest der Version <code>fwReq</code> entspricht. Ein
     * Wert knapp unter <code>fwReq</code> wird toleriert, da er auf Rundungsungenauigkeiten zurueckgehen kann.
     *
     * @param fwRel FW-Version, die geprueft werden soll
     * @param fwReq minimale FW-Version, die benoetigt wird
     * @return <code>true</code>, falls das Geraet mit der Firmwareversion <code>fwRel</code> oder hoeher das Feature,
     *         bzw. was auch immer <code>fwReq</code> ist mitbringt
     */
    private static boolean isAtLeastVersion(final float fwRel, final float fwReq)
    {
        /* Rundungsfehler tolerieren: bei geforderten 3.44 wird alles ab 3.435 akzeptiert */
        return fwRel >= fwReq - 0.005f;
    }

}
