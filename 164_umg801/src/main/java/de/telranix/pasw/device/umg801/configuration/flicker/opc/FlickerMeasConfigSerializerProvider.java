/*
 * Supplies the OPC serializer for the flicker measurement configuration item, and only at
 * base-module level. serializerForBaseModule takes the item of type IFlickerMeasConfig from the
 * configuration and wraps it in a FlickerMeasConfigSerializer. serializerForModule returns an
 * empty Optional for every individual module.
 */
package de.telranix.pasw.device.umg801.configuration.flicker.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFlickerMeasConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class FlickerMeasConfigSerializerProvider implements IOPCConfigurationSerializerProvider {

    /** Class of the handled configuration item */
    public static final Class<IFlickerMeasConfig> CONFIG_CLASS = IFlickerMeasConfig.class;

    @Override
    public IOPCConfigurationSerializer serializerForBaseModule( BaseConfigurationWithModules configuration, List<IModuleInformation> modules ) {
        // The cast holds only if the item registered for CONFIG_CLASS implements that interface.
        // The modules list is not consulted.
        return new FlickerMeasConfigSerializer( (IFlickerMeasConfig)configuration.getConfigurationItem( CONFIG_CLASS ) );
    }

    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule( BaseConfigurationWithModules configuration, IModuleInformation moduleBaseInformationOPC ) {
        return Optional.empty();
    }

    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
        return Collections.singleton( CONFIG_CLASS );
    }
}
