/*
 * Picks the value spec helper that matches the device's decisive module:
 * ValueSpecHelperWithModuleRCM when the module supports RCM, otherwise the base-device
 * ValueSpecHelper. Each call creates a new helper, and every helper receives the container passed
 * here. A base-device helper reads the activated features only when it is asked for a value map,
 * so a helper created earlier still uses the features current at that moment.
 */
package de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.declaration.IValueSpecHelperResolver;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.basedevice.ValueSpecHelper;
import de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.modulercm.ValueSpecHelperWithModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.util.Optional;

/**
 * ValueSpecHelperResolver.
 */
public final class ValueSpecHelperResolver implements IValueSpecHelperResolver
{
    private final ActivatableFeatureContainer m_ActivatableFeatures;

    /**
     * @param activatableFeatures
     *            The ActivatableFeatures available for the device
     */
    public ValueSpecHelperResolver(final ActivatableFeatureContainer activatableFeatures)
    {
        // This container is handed on to every helper this resolver creates.
        m_ActivatableFeatures = activatableFeatures;
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.declaration.IValueSpecHelperResolver#
     * getValueMapForDeviceType(java.util.Optional, java.util.Optional)
     */
    @Override
    public Optional<IValueSpecHelper> getValueMapForDeviceType(//
        final Optional<IDeviceModule> primaryModule,
        final Optional<Float> fwRelease)
    {
        // This uses the same module check as ValueMapResolver and MinMaxValueMapResolver, so the
        // helper and the directly resolved maps agree on whether the RCM variant applies.
        final IDeviceModule decisiveModule = DeviceModuleTools.retrieveDecisiveModule(primaryModule);
        if (decisiveModule.supportsFeature(ExtensionModuleFeature.RCM))
        {
            return Optional.of(new ValueSpecHelperWithModuleRCM(m_ActivatableFeatures));
        }

        return Optional.of(new ValueSpecHelper(m_ActivatableFeatures));
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.declaration.IValueSpecHelperResolver#
     * getDefaultValueSpecHelper()
     */
    @Override
    public IValueSpecHelper getDefaultValueSpecHelper()
    {
        // The default helper is always a new base-device ValueSpecHelper, never the RCM variant,
        // whatever modules the device has.
        return new ValueSpecHelper(m_ActivatableFeatures);
    }
}
