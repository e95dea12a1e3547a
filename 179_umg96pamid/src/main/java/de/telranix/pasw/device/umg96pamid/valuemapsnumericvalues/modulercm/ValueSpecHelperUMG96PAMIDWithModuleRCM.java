/*
 * Gives the UMG96PAMID device with RCM module its five numeric value maps (measured, average,
 * maximum of averages, minimum and maximum) for one firmware release. getInstance stores the
 * release in a new helper, and each overridden getter, called through the base class, forwards
 * that release to the matching map's own getInstance. Only the measured map comes from this
 * device's package; the other four are the UMG96PA RCM maps.
 */
package de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.AvgValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.MaxAvgValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.MaxValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.MinValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.BaseValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

@SuppressWarnings({"FinalClass", "SuppressionAnnotation"})
public final class ValueSpecHelperUMG96PAMIDWithModuleRCM
extends BaseValueSpecHelper {
    /** Stores the version of the most up to date firmware version currently supported */
    private static final float MAX_KNOWN_VERSION = VersionConstants.getLastVersion();

    /** Firmware version this value spec helper was instantiated for */
    private final float m_FWRelease;

    // Private, so objects come only from getInstance, and the release stays fixed for the object's
    // lifetime.
    private ValueSpecHelperUMG96PAMIDWithModuleRCM(float fwRelease) {
        m_FWRelease = fwRelease;
    }


    @Deprecated
    public static IValueSpecHelper getInstance(final Optional<Float> fwReleaseOpt) {
        // An empty Optional uses getLastVersion, a different constant from the
        // getLastVersionNoneSWT default of the measured value map.
        return getInstance(fwReleaseOpt.orElse(MAX_KNOWN_VERSION));
    }

    public static IValueSpecHelper getInstance() {
        return getInstance(MAX_KNOWN_VERSION);
    }

    // Builds a new helper on every call instead of caching one; the maps are only looked up when a
    // getter runs.
    public static IValueSpecHelper getInstance(float fwRelease) {
        return new ValueSpecHelperUMG96PAMIDWithModuleRCM(fwRelease);
    }


    @Override
    protected INumericValueMap<ValueParams> getMeasValueMap() {
        return ValueMapUMG96PAMIDWithModuleRCM.getInstance(m_FWRelease);
    }

    @Override
    protected INumericValueMap<ValueParams> getAvgValueMap() {
        // Optional.of gets the stored float boxed and so never sees null; the raw cast adapts the
        // map to INumericValueMap of ValueParams without a compile-time type check.
        return (INumericValueMap) AvgValueMapUMG96PAWithModuleRCM.getInstance(Optional.of(m_FWRelease));
    }

    @Override
    protected INumericValueMap<ValueParams> getMaxAvgValueMap() {
        return (INumericValueMap) MaxAvgValueMapUMG96PAWithModuleRCM.getInstance(Optional.of(m_FWRelease));
    }

    @Override
    protected INumericValueMap<ValueParams> getMinValueMap() {
        return (INumericValueMap) MinValueMapUMG96PAWithModuleRCM.getInstance(Optional.of(m_FWRelease));
    }

    @Override
    protected INumericValueMap<ValueParams> getMaxValueMap() {
        return (INumericValueMap) MaxValueMapUMG96PAWithModuleRCM.getInstance(Optional.of(m_FWRelease));
    }
}
