package de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures;

import de.telranix.pasw.device.umg103plusbase.devicefeature.declaration.IDeviceFeatureDefinition;

import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Definiert ein Geraetemerkmal und die Mindestversion dazu
 */
public enum VersionFeature implements IDeviceFeatureDefinition
{
    /**
     * Minimum versions are given in hundredths of the firmware version, e.g. 200 for 2.00. Several
     * features may share the same minimum.
     */
    MODULE_SUPPORT(200),
    FFT_TO_40(200),
    RCM_DIAGNOSTIC(203),
    RTC_ALARM(210),
    SWT(300),
    CONFIGURABLE_TIME_SYNCHRO_ALARM(300),
    THREE_OR_FOUR_WIRE(301),
    /* Aron-Aufkommen im Strom ab 3.10 des Geraets */
    CURRENT_ARON(310),
    TIMEZONE_ID(320),
    ONLINEVALUES_ENERGY_RECORDING_MIDPLUS(320),
    ONLINEVALUE_CALIBTERM_YEARS_REMAIN(323);

    /**
     * The comparison is inclusive, so firmware exactly at the minimum has the feature.
     */
    private final int m_MinVersion;

    /**
     * {@linkplain VersionFeature}-Konstruktor
     * 
     * @param minVersion Mindestversion des Features
     */
    private VersionFeature(final int minVersion)
    {
        this.m_MinVersion = minVersion;
    }

    /**
     * Gibt Mindestversion des Features zurueck
     * 
     * @return Mindestversion des Features
     */
    public int getMinVersion()
    {
        return this.m_MinVersion;
    }

    /**
     * Prueft, ob ein Geraet eine gewisses Merkmal aufweist, mit anderen Worten: Ob es seiner Version entsprechend
     * unterstuetzt wird oder nicht.
     *
     * @param fwRelease aktuelle Firmware-Version des Geraets
     * @param featureInQuestion definiertes Merkmal, nach dem geforscht werden soll.
     *
     * @return {@code true}, falls man anhand der Geraeteversion darauf schliessen kann, dass es vorhanden ist
     */
    public static boolean hasFeature(final int fwRelease, final VersionFeature featureInQuestion)
    {
        // This collects every feature reached by the given version. The outcome equals comparing
        // fwRelease directly with the minimum of featureInQuestion.
        final Set<VersionFeature> supportedFeatures = EnumSet.allOf(VersionFeature.class).stream().filter(feature -> fwRelease >= feature.getMinVersion())
            .collect(Collectors.toSet());

        return supportedFeatures.contains(featureInQuestion);
    }

    /**
     * Prueft, ob ein Geraet eine gewisses Merkmal aufweist, mit anderen Worten: Ob es seiner Version entsprechend
     * unterstuetzt wird oder nicht
     *
     * @param fwRelease aktuelle Firmwareversion des Geraets
     * @param featureInQuestion definiertes Merkmal, nach dem geforscht werden soll.
     *
     * @return {@code true}, falls man anhand der Geraeteversion darauf schliessen kann, dass es vorhanden ist
     */
    public static boolean hasFeature(final float fwRelease, final VersionFeature featureInQuestion)
    {
        /* wir runden auf zwei Stellen, tolerieren einen -gerundeten?- Erwartungswert von 3,2 wenn die uebergebene Firmwareversion 3,199... ist */
        return hasFeature(Math.round(fwRelease * 100 + 0.005f), featureInQuestion);
    }

    @Override
    public boolean isConditionMetForFeature(final Optional<Float> fwRelease)
    {
        // An empty firmware version counts as having every feature. A present version goes through
        // the rounding overload, so 3.199 becomes 320 and 3.19 becomes 319.
        return fwRelease.map(fw -> VersionFeature.hasFeature(fw.floatValue(), this)).orElse(Boolean.TRUE);
    }

    /**
     * Prueft, ob die Konfigurationsbedingung fuer Spezialfunktionalitaet erfuellt ist
     * 
     * @param fwRelease die Firmwareversion des Geraets
     * @return {@code true}, falls die Konfigurationsbedingung fuer Spezialfunktionalitaet erfuellt ist, sonst
     *         {@code false}
     */
    public boolean isConditionMetForFeature(final Float fwRelease)
    {
        // A null version likewise counts as having every feature, matching the Optional overload.
        return fwRelease == null || VersionFeature.hasFeature(fwRelease.floatValue(), this);
    }
}
