/*
 * Picks the min/max value map for a device from its decisive extension module and its firmware
 * release, and passes the features activated in the container along with the release. If the
 * decisive module supports RCM, the RCM variant is returned, otherwise the base-device map, so the
 * Optional returned here is never empty. An absent release is taken as Float.MAX_VALUE, which
 * selects the map of the highest release.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.umg96pql.minmaxtimedeclarations.IMinMaxValueMapResolver;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.basedevice.MinMaxValueMap;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.modulercm.MinMaxValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/** MinMaxValueMapResolver of the UMG96PQL. */
public final class MinMaxValueMapResolver implements IMinMaxValueMapResolver
{
    private final ActivatableFeatureContainer m_ActivatedFeatures;

    /**
     * @param activatedFeatures Die für das Gerät verfügbaren activatable Features
     */
    public MinMaxValueMapResolver(final ActivatableFeatureContainer activatedFeatures)
    {
        m_ActivatedFeatures = activatedFeatures;
    }

    /**
     * Without a firmware release the map of the highest release is used.
     */
    @Override
    public Optional<INumericValueMap<ValueParams>> getValueMapForDeviceType(//
        final Optional<IDeviceModule> primaryModule, //
        final Optional<Float> fwRelease)
    {
        // An absent release becomes Float.MAX_VALUE, so it compares above every real release
        // number.
        final float release = fwRelease.orElse(Float.MAX_VALUE).floatValue();
        // The decisive module, rather than the primary module directly, chooses between the RCM
        // map and the base map.
        final IDeviceModule decisiveModule = DeviceModuleTools.retrieveDecisiveModule(primaryModule);
        if (decisiveModule.supportsFeature(ExtensionModuleFeature.RCM))
        {
            return Optional.of(MinMaxValueMapUMG96PAWithModuleRCM.getInstance(release, m_ActivatedFeatures.getActivatedFeatures()));
        }
        return Optional.of(MinMaxValueMap.getInstance(release, m_ActivatedFeatures.getActivatedFeatures()));
    }

    /**
     * The default is the RCM variant of the highest release, as for the min/max time list.
     */
    @Override
    public INumericValueMap<ValueParams> getDefaultMap()
    {
        // Unlike getValueMapForDeviceType, this method consults no module.
        return MinMaxValueMapUMG96PAWithModuleRCM.getInstance(Float.MAX_VALUE, m_ActivatedFeatures.getActivatedFeatures());
    }
}
