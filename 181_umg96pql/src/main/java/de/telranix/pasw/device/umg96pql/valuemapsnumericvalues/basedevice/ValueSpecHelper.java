/*
 * Supplies the value maps the base helper asks for, each taken from the cached device maps. Each
 * getter passes the stored release and the container's currently activated features. The exception
 * is the max-avg map, which uses the last known version instead.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa.MaxAvgValueMap;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.BaseValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

public final class ValueSpecHelper extends BaseValueSpecHelper  
{
    //The last known version of the firmware.
    private static final float MAX_KNOWN_VERSION = VersionConstants.getLastVersion();
    /**
     * Passed to every getter except getMaxAvgValueMap.
     */
    private final float m_FWRelease;
    private final ActivatableFeatureContainer m_ActivatableFeatures;
   
    public ValueSpecHelper(final ActivatableFeatureContainer activatableFeatures)
    {
        // Defaults the release to Float.MAX_VALUE, the same default ValueMapUMG96PQL.getInstance
        // uses.
        this(Float.MAX_VALUE, activatableFeatures);
    }
    
    public ValueSpecHelper(final float fwRelease,
        final ActivatableFeatureContainer activatableFeatures)
    {
        super();
        m_ActivatableFeatures = activatableFeatures;
        m_FWRelease = fwRelease;
    }
    
    @Override
    protected INumericValueMap<ValueParams> getMeasValueMap()
    {          
        // Features are read from the container on each call, not stored, so the cache key reflects
        // the container's state at call time.
        return ValueMapUMG96PQL.getInstance(m_FWRelease, m_ActivatableFeatures.getActivatedFeatures());
    }

    @Override
    protected INumericValueMap<ValueParams> getAvgValueMap()
    {
        return AvgValueMap.getInstance(m_FWRelease, m_ActivatableFeatures.getActivatedFeatures());
    }

    @Override
    protected INumericValueMap<ValueParams> getMaxAvgValueMap()
    {
        // The primitive float is autoboxed, so ofNullable always yields a present Optional. This
        // ignores m_FWRelease and the activated features.
        return MaxAvgValueMap.getInstance(Optional.ofNullable(MAX_KNOWN_VERSION));
    }

    @Override
    protected INumericValueMap<ValueParams> getMinValueMap()
    {
        return MinValueMap.getInstance(m_FWRelease, m_ActivatableFeatures.getActivatedFeatures());
    }
    
    @Override
    protected INumericValueMap<ValueParams> getMaxValueMap()
    {
        return MaxValueMap.getInstance(m_FWRelease, m_ActivatableFeatures.getActivatedFeatures());
    }
    
}
