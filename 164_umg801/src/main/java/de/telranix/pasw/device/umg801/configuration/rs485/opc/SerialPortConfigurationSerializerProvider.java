/*
 * Supplies the RS485 serializer only for the base module. serializerForBaseModule wraps the
 * ISerialPortConfiguration item taken from the configuration, and serializerForModule returns
 * empty for every module. getConfigItemClasses reports that same single item class.
 */
package de.telranix.pasw.device.umg801.configuration.rs485.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class SerialPortConfigurationSerializerProvider implements IOPCConfigurationSerializerProvider {
    /**
     * One class object serves both to fetch the configuration item and to report the handled item
     * class.
     */
    private static final Class<ISerialPortConfiguration> CONFIG_CLASS = ISerialPortConfiguration.class;

    public SerialPortConfigurationSerializerProvider() {
    }

    @Override
    public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration,
                                                               List<IModuleInformation> moduleBaseInfoOPC) {
        // The module list is ignored, and every call builds a new serializer around the
        // configuration item it fetches.
        return new SerialPortConfigurationSerializer(configuration.getConfigurationItem(CONFIG_CLASS));
    }

    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration,
                                                                     IModuleInformation moduleBaseInformationOPC) {
        // Individual modules never get a serial port serializer here.
        return Optional.empty();
    }

    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
        return Collections.singleton(CONFIG_CLASS);
    }
}
