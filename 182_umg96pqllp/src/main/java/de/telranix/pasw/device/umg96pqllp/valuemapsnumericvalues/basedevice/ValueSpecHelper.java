/*
 * Supplies the measurement, average, minimum, maximum and max-average value maps for the base
 * device without an RCM module. All maps except max-average are looked up from the features
 * activated in the container given at construction. The max-average map ignores features and is
 * fixed to the newest known firmware release.
 */
package de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa.MaxAvgValueMap;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.BaseValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/** ValueSpecHelper for basedevice "UMG 96-PQ-L LP". */
public final class ValueSpecHelper extends BaseValueSpecHelper
{
    /**
     * Read once at class load, so every helper requests the max-average map for this same release.
     */
    private static final float MAX_KNOWN_VERSION = VersionConstants.getLastVersion();
    private final ActivatableFeatureContainer m_ActivatableFeatures;

    /**
     * @param activatableFeatures Die für das Gerät verfügbaren activatable Features
     */
    public ValueSpecHelper(final ActivatableFeatureContainer activatableFeatures)
    {
        m_ActivatableFeatures = activatableFeatures;
    }

    @Override
    protected INumericValueMap<ValueParams> getMeasValueMap()
    {
        // The activated features are read on each call rather than stored, so this reflects the
        // container's state at lookup time. ValueMap caches one instance per key (with or without
        // CLASS_S), so helpers with the same feature state share a map.
        return ValueMap.getInstance(m_ActivatableFeatures.getActivatedFeatures());
    }

    @Override
    protected INumericValueMap<ValueParams> getAvgValueMap()
    {
        return AvgValueMap.getInstance(m_ActivatableFeatures.getActivatedFeatures());
    }

    /**
     * The float is boxed, so Optional.ofNullable here always yields a present Optional. The raw
     * cast lets the returned map be passed back as INumericValueMap<ValueParams>.
     */
    @Override
    protected INumericValueMap<ValueParams> getMaxAvgValueMap()
    {
        // Uses the most recent known firmware version
        return (INumericValueMap) MaxAvgValueMap.getInstance(Optional.ofNullable(MAX_KNOWN_VERSION));
    }

    @Override
    protected INumericValueMap<ValueParams> getMinValueMap()
    {
        return MinValueMap.getInstance(m_ActivatableFeatures.getActivatedFeatures());
    }

    @Override
    protected INumericValueMap<ValueParams> getMaxValueMap()
    {
        return MaxValueMap.getInstance(m_ActivatableFeatures.getActivatedFeatures());
    }
}
