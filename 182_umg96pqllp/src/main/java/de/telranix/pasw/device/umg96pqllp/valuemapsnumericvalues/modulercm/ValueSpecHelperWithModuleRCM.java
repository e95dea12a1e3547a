/*
 * Supplies to BaseValueSpecHelper the five value maps an RCM device needs, fetching each from its
 * class's cache on every call. All but the max-average map are chosen by the features currently
 * activated in the container. So if CLASS_S is switched between calls, the next call yields the
 * other variant.
 */
package de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.MaxAvgValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.BaseValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * This class returns the {@link INumericValueMap} instances for devices with the RCM module
 */
public final class ValueSpecHelperWithModuleRCM extends BaseValueSpecHelper
{
    /**
     * Read on each getter call rather than copied at construction.
     */
    private final ActivatableFeatureContainer m_ActivatableFeatures;

    public ValueSpecHelperWithModuleRCM(ActivatableFeatureContainer activatableFeatures)
    {
        this.m_ActivatableFeatures = activatableFeatures;
    }

    @Override
    protected INumericValueMap<ValueParams> getMeasValueMap()
    {
        return ValueMapWithModuleRCM.getInstance(m_ActivatableFeatures.getActivatedFeatures());
    }

    @Override
    protected INumericValueMap<ValueParams> getAvgValueMap()
    {
        return AvgValueMapWithModuleRCM.getInstance(m_ActivatableFeatures.getActivatedFeatures());
    }

    @Override
    protected INumericValueMap<ValueParams> getMaxAvgValueMap()
    {
        // Ignores the activated features and passes Float.MAX_VALUE as the firmware release,
        // whereas the combined min/max map passes its key's fwMaxRelease.
        return MaxAvgValueMapUMG96PAWithModuleRCM.getInstance(Optional.of(Float.MAX_VALUE));
    }

    @Override
    protected INumericValueMap<ValueParams> getMinValueMap()
    {
        return MinValueMapWithModuleRCM.getInstance(m_ActivatableFeatures.getActivatedFeatures());
    }

    @Override
    protected INumericValueMap<ValueParams> getMaxValueMap()
    {
        return MaxValueMapWithModuleRCM.getInstance(m_ActivatableFeatures.getActivatedFeatures());
    }
}
