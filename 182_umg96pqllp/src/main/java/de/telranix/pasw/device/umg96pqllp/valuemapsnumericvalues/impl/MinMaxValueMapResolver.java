/*
 * Chooses the min/max value map from the device's decisive module. When that module supports the
 * RCM extension feature, the RCM variant is returned; otherwise the base-device map is returned.
 * Both maps are requested with the features currently activated in the container passed at
 * construction. The default map is the RCM variant.
 */
package de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.umg96pql.minmaxtimedeclarations.IMinMaxValueMapResolver;
import de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.basedevice.MinMaxValueMap;
import de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.modulercm.MinMaxValueMapWithModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/** MinMaxValueMapResolver. */
public final class MinMaxValueMapResolver implements IMinMaxValueMapResolver
{
    private final ActivatableFeatureContainer m_ActivatedFeatures;

    /**
     * @param activatedFeatures Die für das Gerät verfügbaren activatable Features
     */
    public MinMaxValueMapResolver(final ActivatableFeatureContainer activatedFeatures)
    {
        super();
        m_ActivatedFeatures = activatedFeatures;
    }

    @Override
    public Optional<INumericValueMap<ValueParams>> getValueMapForDeviceType(//
        final Optional<IDeviceModule> primaryModule, //
        final Optional<Float> fwRelease)
    {
        // The choice is made on the module returned by DeviceModuleTools for the given primary
        // module, not on the primary module directly.
        final IDeviceModule decisiveModule = DeviceModuleTools.retrieveDecisiveModule(primaryModule);
        if (decisiveModule.supportsFeature(ExtensionModuleFeature.RCM))
        {
            return Optional.of(MinMaxValueMapWithModuleRCM.getInstance(m_ActivatedFeatures.getActivatedFeatures()));
        }

        // Both branches wrap the result in Optional.of, so this method never returns an empty
        // Optional.
        return Optional.of(MinMaxValueMap.getInstance(m_ActivatedFeatures.getActivatedFeatures()));
    }

    @Override
    public INumericValueMap<ValueParams> getDefaultMap()
    {
        // Unlike ValueMapResolver, whose default is the base-device map, the default here is the
        // map that includes the RCM module values.
        return MinMaxValueMapWithModuleRCM.getInstance(m_ActivatedFeatures.getActivatedFeatures());
    }
}
