package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolver;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.basedevice.ValueMapUMG96PQL;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.modulercm.ValueMapUMG96PQLWithModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * ValueMapResolver of the UMG96PQL: the value map for the firmware release, the extension module
 * and the activated features of the device.
 */
public class ValueMapResolver implements IValueMapResolver
{
    private final ActivatableFeatureContainer m_ActivatableFeatures;

    /**
     * @param activatableFeatures Die für das Gerät verfügbaren activatable Features
     */
    public ValueMapResolver(final ActivatableFeatureContainer activatableFeatures)
    {
        m_ActivatableFeatures = activatableFeatures;
    }

    /**
     * Without a firmware release the map of the highest release is used.
     */
    @Override
    public Optional<INumericValueMap<ValueParams>> getValueMapForDeviceType(//
        final Optional<IDeviceModule> primaryModule, //
        final Optional<Float> fwRelease)
    {
        final float release = fwRelease.orElse(Float.MAX_VALUE).floatValue();
        final IDeviceModule decisiveModule = DeviceModuleTools.retrieveDecisiveModule(primaryModule);
        if (decisiveModule.supportsFeature(ExtensionModuleFeature.RCM))
        {
            return Optional.of(ValueMapUMG96PQLWithModuleRCM.getInstance(release, m_ActivatableFeatures.getActivatedFeatures()));
        }
        return Optional.of(ValueMapUMG96PQL.getInstance(release, m_ActivatableFeatures.getActivatedFeatures()));
    }

    /**
     * The default is the base-device map of the highest release.
     */
    @Override
    public INumericValueMap<ValueParams> getDefaultValueMap()
    {
        return ValueMapUMG96PQL.getInstance(m_ActivatableFeatures.getActivatedFeatures());
    }
}
