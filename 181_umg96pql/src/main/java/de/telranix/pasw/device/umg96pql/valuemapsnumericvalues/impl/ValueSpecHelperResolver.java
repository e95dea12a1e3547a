/*
 * Chooses the value spec helper for a UMG96PQL from its decisive module and firmware release. A
 * device whose decisive module supports the RCM extension feature gets the RCM helper, and any
 * other device gets the base helper. Both helpers are built with the activatable features given to
 * the constructor.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.declaration.IValueSpecHelperResolver;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.basedevice.ValueSpecHelper;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.modulercm.ValueSpecHelperUMG96PQLWithModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.util.Optional;

/**
 * ValueSpecHelperResolver of the UMG96PQL.
 */
public final class ValueSpecHelperResolver implements IValueSpecHelperResolver
{
    /**
     * Passed unchanged into every helper built here, so all helpers share one feature container.
     */
    private final ActivatableFeatureContainer m_ActivatableFeatures;

    /**
     * @param activatableFeatures
     *            The ActivatableFeatures available for the device
     */
    public ValueSpecHelperResolver(final ActivatableFeatureContainer activatableFeatures)
    {
        m_ActivatableFeatures = activatableFeatures;
    }

    /**
     * Without a firmware release the helper of the highest release is used.
     */
    @Override
    public Optional<IValueSpecHelper> getValueMapForDeviceType(//
        final Optional<IDeviceModule> primaryModule,
        final Optional<Float> fwRelease)
    {
        final float release = fwRelease.orElse(Float.MAX_VALUE).floatValue();
        // The decisive module is resolved even when primaryModule is empty, and the result is used
        // without a null check, so a null result would throw on the next line.
        final IDeviceModule decisiveModule = DeviceModuleTools.retrieveDecisiveModule(primaryModule);
        if (decisiveModule.supportsFeature(ExtensionModuleFeature.RCM))
        {
            return Optional.of(new ValueSpecHelperUMG96PQLWithModuleRCM(release, m_ActivatableFeatures));
        }
        // Both branches return a present Optional, so this method never returns an empty one.
        return Optional.of(new ValueSpecHelper(release, m_ActivatableFeatures));
    }

    @Override
    public IValueSpecHelper getDefaultValueSpecHelper()
    {
        // Uses the same Float.MAX_VALUE release as a call without a firmware release, but it
        // always builds the base helper, even for a device with an RCM module.
        return new ValueSpecHelper(Float.MAX_VALUE, m_ActivatableFeatures);
    }
}
