/*
 * Supplies the serializer for the virtual meter mode. A base module gets one
 * VirtualMeterModeSerializer, built from the configuration's IVirtualMeterConfiguration item and
 * the device passed at construction. Individual modules get none. The provider declares
 * IVirtualMeterConfiguration as its only configuration item class.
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

public class VirtualMeterModeSerializerProvider implements IOPCConfigurationSerializerProvider {

    /**
     * The same class is used to fetch the configuration item and to report it in
     * getConfigItemClasses.
     */
    private static final Class<IVirtualMeterConfiguration> CLASS = IVirtualMeterConfiguration.class;
    private final IDevice m_Device;

    public VirtualMeterModeSerializerProvider(final IDevice device) {
        m_Device = device;
    }

    @Override
    public IOPCConfigurationSerializer serializerForBaseModule(
            final BaseConfigurationWithModules configuration,
            final List<IModuleInformation> modules
    ) {
        // The module list is not used; the whole mode is written through a single serializer.
        return new VirtualMeterModeSerializer(
                (IVirtualMeterConfiguration) configuration.getConfigurationItem(CLASS),
                m_Device
        );
    }

    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule(
            final BaseConfigurationWithModules configuration,
            final IModuleInformation moduleBaseInformationOPC
    ) {
        // The mode is device-wide, so no module gets its own serializer.
        return Optional.empty();
    }

    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
        // Declares the single configuration item type this provider serializes.
        return Collections.singleton(CLASS);
    }

}
