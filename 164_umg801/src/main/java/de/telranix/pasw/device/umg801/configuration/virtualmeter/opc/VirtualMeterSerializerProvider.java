/*
 * Supplies the virtual meter serializer to the configuration framework. The base module gets a
 * serializer built from the configuration's virtual meter item and the device passed at
 * construction, while other modules get none. getConfigItemClasses declares the one configuration
 * item class it handles.
 */
package de.telranix.pasw.device.umg801.configuration.virtualmeter.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeterConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class VirtualMeterSerializerProvider implements IOPCConfigurationSerializerProvider
{

    /**
     * The same interface class is used both to fetch the configuration item and to declare the
     * handled class, keeping the two in step.
     */
    private static final Class<IVirtualMeterConfiguration> CLASS = IVirtualMeterConfiguration.class;
    private final IDevice m_Device;

    public VirtualMeterSerializerProvider(IDevice device)
    {
        m_Device = device;
    }

    @Override
    public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration, List<IModuleInformation> modules)
    {
        return new VirtualMeterSerializer(configuration.getConfigurationItem(CLASS), m_Device);
    }

    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration, IModuleInformation moduleBaseInformationOPC)
    {
        // Virtual meters are handled only at base-module level, so no module gets its own
        // serializer.
        return Optional.empty();
    }

    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses()
    {
        return Collections.singleton(CLASS);
    }


}
