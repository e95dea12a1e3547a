/*
 * Supplies the five numeric value maps for the UMG 96PQL with Module RCM to BaseValueSpecHelper:
 * measured, average, max-average, minimum and maximum. Each getter asks the matching class for its
 * cached instance, using the stored release and the features currently activated in the container.
 * Because the features are read on every call, a change in the container's activated features can
 * make later calls return a different cached map.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.MaxAvgValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.BaseValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * Value spec helper for the UMG96PQL with Module RCM.
 *
 */
public final class ValueSpecHelperUMG96PQLWithModuleRCM extends BaseValueSpecHelper {

    /**
     * Held rather than copied, so getters see the container's activated features at call time.
     */
    private final ActivatableFeatureContainer m_ActivatableFeatures;
    private final float m_FWRelease;

    /*
     * *************************************************************************
     * Constructor
     * *************************************************************************
     */

    public ValueSpecHelperUMG96PQLWithModuleRCM(final ActivatableFeatureContainer activatableFeatures) {
        // Without a release, Float.MAX_VALUE is used, so key selection runs with the largest
        // finite float.
        this(java.lang.Float.MAX_VALUE, activatableFeatures);
    }

    public ValueSpecHelperUMG96PQLWithModuleRCM(final float fwRelease, final ActivatableFeatureContainer activatableFeatures) {
        this.m_ActivatableFeatures = activatableFeatures;
        this.m_FWRelease = fwRelease;
    }

    /*
     * *************************************************************************
     * Getter from BaseValueSpecHelper
     * *************************************************************************
     */

    @Override
    protected INumericValueMap<ValueParams> getMeasValueMap() {
        return ValueMapUMG96PQLWithModuleRCM.getInstance(m_FWRelease, m_ActivatableFeatures.getActivatedFeatures());
    }

    @Override
    protected INumericValueMap<ValueParams> getAvgValueMap() {
        return AvgValueMapUMG96PAWithModuleRCM.getInstance(m_FWRelease, m_ActivatableFeatures.getActivatedFeatures());
    }

    @Override
    protected INumericValueMap<ValueParams> getMaxAvgValueMap() {
        // Only the release is passed here; activated features do not affect the max-average map.
        return MaxAvgValueMapUMG96PAWithModuleRCM.getInstance(Optional.of(m_FWRelease));
    }

    @Override
    protected INumericValueMap<ValueParams> getMinValueMap() {
        return MinValueMapUMG96PAWithModuleRCM.getInstance(m_FWRelease, m_ActivatableFeatures.getActivatedFeatures());
    }

    @Override
    protected INumericValueMap<ValueParams> getMaxValueMap() {
        return MaxValueMapUMG96PAWithModuleRCM.getInstance(m_FWRelease, m_ActivatableFeatures.getActivatedFeatures());
    }

}
