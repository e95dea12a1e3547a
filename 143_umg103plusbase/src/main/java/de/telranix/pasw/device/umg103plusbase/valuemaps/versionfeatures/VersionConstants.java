package de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures;

/**
 * <p>
 * Sammelt die Versionsabhaengigkeiten, also aktuelle Geraete-Versionen und wie sich ein Feature in Geraetereleasen
 * auswirkt.
 * </p>
 */
public final class VersionConstants
{
    /** version with old FFT, basic level */
    private static final float VERSION_OLD_FFT = 1.12f;

    /** version with new FFT up to 40 */
    private static final float VERSION_NEW_FFT = 2.00f;

    /**
     * <p>
     * ab dieser Version gibt es die RCM-Diagnosebits.
     * </p>
     */
    private static final float VERSION_RCM_DIAGNOSTIC_ADDED = 2.03f;

    /**
     * <p>
     * ab dieser Version gibt es die RTC- und Batterie-Alarmflags.
     * </p>
     */
    private static final float VERSION_RTC_ALARM_ADDED = 2.10f;

    /** letzte Geräteversion ohne SWT */
    private static final float VERSION_LAST_NONE_SWT = 2.99f;

    /** Version 3.00 ff hat SWT-Merkmale */
    private static final int VERSION_SWT = 300;

    /** Version 3.01 der SWT-Firmware */
    private static final int VERSION_SWT_01 = 301;

    /** Firmware mit Timezone-ID in Device-Memory und Online-Energie-Wert fuer MID-Zaehler */
    private static final float VERSION_MIDPLUS_ONLINE_VALUE_ENERGY_RECORDING_ADDED = 3.2f;

    /**
     * <p>
     * letzte hinterlegte Geraeteversion, unterstuetzt auch das neue FFT.
     * </p>
     */
    private static final float VERSION_LAST = 3.20f;

    /** Prueft, ob die als Ganzzahl (z.B. 300 fuer 3.00) uebergebene Version SWT-Merkmale hat */
    public static boolean hasFeaturesSWT(final int fwRelease)
    {
        // In this integer form the version is given in hundredths, so 300 passes and 299 fails.
        return fwRelease >= VERSION_SWT;
    }

    /** Gegenstueck zu {@link #hasFeaturesSWT(int)} fuer eine als Gleitkommazahl uebergebene Version */
    public static boolean hasFeaturesSWT(final float fwRelease)
    {
        /* Vergleich mit 0.005 Spielraum unter 3.00 */
        return fwRelease >= 2.995f;
    }

    /**
     * Verhindern, dass diese Utilklasse instanziert wird
     */
    private VersionConstants()
    {
    }

    /**
     * Die Version, ab er ein Geraet die Modulunterstuetzung per FW mitbringt.
     */
    public static float getVersionFirstModuleSupport()
    {
        // Module support starts with the same version as the extended FFT, 2.00.
        return VERSION_NEW_FFT;
    }

    /**
     * Liefert die Version, ab der die FFTs ausgebaut wurden.
     *
     * @return Version, ab der das UMG ueber das erweiterte FFT verfuegt
     */
    public static float getVersionNewFFT()
    {
        return VERSION_NEW_FFT;
    }

    /**
     * Prueft, ob eine gegegen Firmwareversion das erweiterte FFT unterstuetzt.
     *
     * @param fwRelease FW-Stand, um den es bei der Pruefung geht
     * @return {@code true}, falls diese ab VERSION_NEW_FFT sei, sonst {@code false}
     */
    public static boolean hasExtendedFFT(final float fwRelease)
    {
        // This tolerates values up to 0.005 below 2.00, so a value read as 1.9999 counts as 2.00,
        // while 1.99 does not.
        return (fwRelease >= getVersionNewFFT() - 0.005f);
    }

    /**
     * Liefert die Version mit dem originalen FFT.
     *
     * @return Version mit dem originalen FFT
     *
     */
    public static float getVersionOldFFT()
    {
        return VERSION_OLD_FFT;
    }

    /**
     * Beschreibt die Version, in der diverse Merkmale dazukamen
     *
     * @param firmwareRelease anzupacken
     *
     * @return gibt zurueck, ob das Geraet "Module" unterstuetzt
     */
    public static boolean hasModuleSupport(final float firmwareRelease)
    {
        // Uses the same bound as hasExtendedFFT. Changing VERSION_NEW_FFT therefore moves module
        // support, power factors and the extended FFT together.
        return firmwareRelease >= VersionConstants.VERSION_NEW_FFT - 0.005f;
    }

    /**
     * Prueft, ob die Geraetefirmware Leistungsfaktoren unterstuetzt
     *
     * @param firmwareRelease anzupacken
     * @return {@code true}, falls die Geraetefirmware Leistungsfaktoren unterstuetzt
     */
    public static boolean hasPowerFactorAdded(final float firmwareRelease)
    {
        // Shares its bound of 1.995 with hasModuleSupport.
        return firmwareRelease >= VersionConstants.VERSION_NEW_FFT - 0.005f;
    }

    /** RCM-Diagnosebits im STATUS-Bereich */
    public static float getVersionRCMDiagnosticAdded()
    {
        return VERSION_RCM_DIAGNOSTIC_ADDED;
    }

    /** RCM-Diagnosebits gibt's erst ab einer bestimmten Version des Geräts */
    public static boolean hasRCMDiagnosticAdded(final float fw)
    {
        /* nicht genau auf die Version vergleichen, sondern Rundungsungenauigkeiten mit 0.005 Spielraum tolerieren */
        return fw >= getVersionRCMDiagnosticAdded() - 0.005f;
    }

    /**
     * Returns 2.10, the version from which the RTC and battery alarm flags exist.
     */
    public static float getVersionBatteryAndRTCAlarmFlagsAdded()
    {
        return VERSION_RTC_ALARM_ADDED;
    }

    /**
     * <p>
     * Versionen vor 2.10 beinhalten diese Warnungen nicht, in der Version und höher sind sie enthalten.
     * </p>
     *
     * @param fw FW-Version des Geraets
     * @return {@code true}, wenn RTC-/Batteriestatus mit der Alarmliste gekommen sind, sonst {@code false}
     */
    public static boolean hasBatteryAndRTCAlarmFlagsAdded(final float fw)
    {
        // The bound is 2.095, so 2.10 read as 2.0999 still passes.
        return fw >= VERSION_RTC_ALARM_ADDED - 0.005f;
    }

    public static boolean supportsOnlineValueEnergyRecordingLastIntervalForMIDPlus(final float fw)
    {
        // True from 3.195 up. VersionFeature places both TIMEZONE_ID and
        // ONLINEVALUES_ENERGY_RECORDING_MIDPLUS at this release as well, as 320.
        return fw >= VERSION_MIDPLUS_ONLINE_VALUE_ENERGY_RECORDING_ADDED - 0.005f;
    }

    /**
     * Möglichst aktuelle Geräteversion
     *
     * @return aktuelle Geräteversion
     */
    public static float getLastVersion()
    {
        // Returns 3.20, the same value as VERSION_MIDPLUS_ONLINE_VALUE_ENERGY_RECORDING_ADDED.
        return VERSION_LAST;
    }

    /** Letzte Geraeteversion ohne SWT-Merkmale */
    public static float getLastVersionNoneSWT()
    {
        // Returns 2.99, which lies below the 2.995 bound of the float SWT check.
        return VERSION_LAST_NONE_SWT;
    }
}
