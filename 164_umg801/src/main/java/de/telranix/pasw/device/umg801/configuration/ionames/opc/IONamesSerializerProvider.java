/*
 * Creates the IONameSerializer instances that sync input names, one for the base module and one
 * for each extension module of a BaseConfigurationWithModules. The base module uses a fixed
 * namespace path and the configuration's own IInputNameMapperConfig item. Each module uses the
 * namespace that OpcNamespace derives from its module id.
 */
package de.telranix.pasw.device.umg801.configuration.ionames.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class IONamesSerializerProvider implements IOPCConfigurationSerializerProvider {

    /**
     * The only configuration item class this provider handles, and the one getConfigItemClasses
     * reports.
     */
    public static final Class<IInputNameMapperConfig> CONFIG_CLASS = IInputNameMapperConfig.class;

    @Override
    public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration, List<IModuleInformation> modules) {
        // The modules list is not used; the base module always gets a serializer.
        return new IONameSerializer("https://opc.telranix.de/umg801/public:Device", configuration.getConfigurationItem(CONFIG_CLASS));
    }

    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration, IModuleInformation moduleInformation) {
        // This is empty when the module's configuration has no input-name item, so such modules
        // get no serializer.
        return Optional.ofNullable(configuration.getModuleConfiguration(moduleInformation).getConfigurationItem(IInputNameMapperConfig.class))
                .map(ioNames -> new IONameSerializer(OpcNamespace.forModuleId(moduleInformation.moduleId()), ioNames));
    }

    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
        return Collections.singleton(CONFIG_CLASS);
    }
}
