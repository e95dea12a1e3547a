/*
 * Creates the OPC serializer for digital inputs. Both factory methods take the
 * IDigitalInputsConfiguration item from the given configuration and pair it with the device given
 * at construction. The base-module variant ignores the module list. The module variant always
 * returns a present Optional, so a serializer is made for every module it is asked about.
 * getConfigItemClasses reports IDigitalInputsConfiguration as the only item class handled.
 */
package de.telranix.pasw.device.umg801.configuration.input.digital.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class DigitalInputConfigurationSerializerProvider implements IOPCConfigurationSerializerProvider {

    private static final Class<IDigitalInputsConfiguration> CONFIG_CLASS = IDigitalInputsConfiguration.class;

    private final IDevice m_Device;

    public DigitalInputConfigurationSerializerProvider(IDevice m_Device) {
        this.m_Device = m_Device;
    }

    @Override
    public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration, List<IModuleInformation> modules) {
        return new DigitalInputConfigurationSerializer(configuration.getConfigurationItem(CONFIG_CLASS), m_Device);
    }

    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration, IModuleInformation moduleBaseInformationOPC) {
        return Optional.of(new DigitalInputConfigurationSerializer(configuration.getConfigurationItem(IDigitalInputsConfiguration.class), m_Device));
    }

    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
        // Returned as an immutable set with one element.
        return Collections.singleton(CONFIG_CLASS);
    }
}
