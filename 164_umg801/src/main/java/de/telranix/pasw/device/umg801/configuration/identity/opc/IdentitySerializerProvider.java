/*
 * Supplies identity serializers for the base device and for each module. The base serializer
 * points at a fixed device namespace path, and each module serializer points at the namespace
 * OpcNamespace gives for that module's id. IIdentity is the only configuration item class it
 * declares.
 */
package de.telranix.pasw.device.umg801.configuration.identity.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class IdentitySerializerProvider implements IOPCConfigurationSerializerProvider {

    public static final Class<IIdentity> CONFIG_CLASS = IIdentity.class;

    @Override
    public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration, List<IModuleInformation> modules) {
        // The base serializer uses the IIdentity item of the top-level configuration; the module
        // list is not consulted.
        return new IdentitySerializer(configuration.getConfigurationItem(CONFIG_CLASS), "https://opc.telranix.de/umg801/public:Device");
    }

    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration, IModuleInformation moduleInformation) {
        // Optional.of throws NullPointerException if the module configuration has no IIdentity
        // item, so a returned Optional is always present.
        return Optional.of(configuration.getModuleConfiguration(moduleInformation).getConfigurationItem(IIdentity.class))
                .map(moduleIdentity -> new IdentitySerializer(moduleIdentity, OpcNamespace.forModuleId(moduleInformation.moduleId())));
    }

    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
        return Collections.singleton(CONFIG_CLASS);
    }

}
