/*
 * Supplies the analog output serializer for a device. Each call for the base module builds one
 * serializer bound to the configuration's analog output item, and individual modules get none.
 * getConfigItemClasses names that single item type, so it matches what serializerForBaseModule
 * fetches from the configuration.
 */
package de.telranix.pasw.device.umg801.configuration.output.analog.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IModuleSupportingAnalogOutputsConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class AnalogOutputSerializerProvider implements IOPCConfigurationSerializerProvider
{
    private final IDevice m_Device;

    public AnalogOutputSerializerProvider(IDevice device)
    {
        m_Device = device;
    }

    @Override
    public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration,
                                                               List<IModuleInformation> modules)
    {
        // The item is fetched by its interface type and handed over as is; the modules list is not
        // used.
        return new AnalogOutputSerializer(m_Device, configuration.getConfigurationItem(IModuleSupportingAnalogOutputsConfiguration.class));
    }

    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration,
                                                                     IModuleInformation moduleBaseInformationOPC)
    {
        // Analog outputs are handled only at base-module level, so every other module gets an
        // empty Optional.
        return Optional.empty();
    }

    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses()
    {
        return Collections.singleton(IModuleSupportingAnalogOutputsConfiguration.class);
    }
}
