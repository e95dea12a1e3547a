/*
 * Supplies a DragIndicatorSerializer for the base module only: serializerForBaseModule builds one
 * from the configuration's IDragIndicatorConfig item, serializerForModule returns empty for every
 * module, and getConfigItemClasses reports that single config class.
 */
package de.telranix.pasw.device.umg801.configuration.dragindicator.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class DragIndicatorSerializerProvider implements IOPCConfigurationSerializerProvider {

    public static final Class<IDragIndicatorConfig> CONFIG_CLASS = IDragIndicatorConfig.class;

    @Override
    public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration, List<IModuleInformation> modules) {
        // The serializer's constructor casts the item returned for CONFIG_CLASS to
        // DragIndicatorConfiguration, and the module list is not used.
        return new DragIndicatorSerializer(configuration.getConfigurationItem(CONFIG_CLASS));
    }

    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration, IModuleInformation moduleInformation) {
        return Optional.empty();
    }

    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
        return Collections.singleton(CONFIG_CLASS);
    }

}
