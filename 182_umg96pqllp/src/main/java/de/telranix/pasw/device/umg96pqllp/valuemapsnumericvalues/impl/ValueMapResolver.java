/*
 * Resolves the measurement value map from the device's decisive module. It returns the RCM variant
 * when that module supports the RCM extension feature and the base-device ValueMap otherwise. The
 * activated features are read from the shared container on every call, so the chosen map follows
 * the container's current state.
 */
package de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolver;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.basedevice.ValueMap;
import de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.modulercm.ValueMapWithModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * ValueMapResolver.
 */
public class ValueMapResolver implements IValueMapResolver
{
    private final ActivatableFeatureContainer m_ActivatableFeatures;

    /**
     * Konstruktor.
     * 
     * @param activatableFeatures Die für das Gerät verfügbaren activatable Features
     */
    public ValueMapResolver(final ActivatableFeatureContainer activatableFeatures)
    {
        m_ActivatableFeatures = activatableFeatures;
    }

    @Override
    public Optional<INumericValueMap<ValueParams>> getValueMapForDeviceType(//
        final Optional<IDeviceModule> primaryModule, //
        final Optional<Float> fwRelease)
    {

        final IDeviceModule decisiveModule = DeviceModuleTools.retrieveDecisiveModule(primaryModule);
        if (decisiveModule.supportsFeature(ExtensionModuleFeature.RCM))
        {
            return Optional.of(ValueMapWithModuleRCM.getInstance(m_ActivatableFeatures.getActivatedFeatures()));
        }
        
        // ValueMap.getInstance reduces the feature set to one of two keys, depending on whether
        // CLASS_S is active. It builds each map once through computeIfAbsent, so repeated calls
        // hand back the same instance.
        return Optional.of(ValueMap.getInstance(m_ActivatableFeatures.getActivatedFeatures()));
    }

    @Override
    public INumericValueMap<ValueParams> getDefaultValueMap()
    {
        // The default ignores modules entirely and is always the base-device map for the activated
        // features.
        return ValueMap.getInstance(m_ActivatableFeatures.getActivatedFeatures());
    }
}
