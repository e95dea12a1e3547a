/*
 * Supplies the average-times OPC serializer. For the base module it fetches the
 * IAverageTimesConfiguration item from the given configuration and wraps it in a new
 * AverageTimesConfigurationSerializer, ignoring the module list. For any other module it returns
 * no serializer, and it declares the single configuration item class it handles.
 */
package de.telranix.pasw.device.umg801.configuration.average.times.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class AverageTimesConfigurationSerializerProvider implements IOPCConfigurationSerializerProvider {

    /**
     * Used both to fetch the item and to declare it in getConfigItemClasses, so the two cannot
     * drift apart.
     */
    private static final Class<IAverageTimesConfiguration> CONFIG_CLASS = IAverageTimesConfiguration.class;

    /**
     * @see IOPCConfigurationSerializerProvider#serializerForBaseModule(BaseConfigurationWithModules, List)
     */
    @Override
    public IOPCConfigurationSerializer serializerForBaseModule(final BaseConfigurationWithModules configuration,
            final List<IModuleInformation> modules) {
        // A new serializer is created on every call, each wrapping the item the configuration
        // returns for CONFIG_CLASS.
        return new AverageTimesConfigurationSerializer(configuration.getConfigurationItem(CONFIG_CLASS));
    }

    /**
     * @see IOPCConfigurationSerializerProvider#serializerForModule(BaseConfigurationWithModules, IModuleInformation)
     */
    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule(final BaseConfigurationWithModules configuration,
            final IModuleInformation moduleBaseInformationOPC) {
        // Average times are handled only at base-module level, so every module gets an empty
        // Optional.
        return Optional.empty();
    }

    /**
     * @see IOPCConfigurationSerializerProvider#getConfigItemClasses()
     */
    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
        // An immutable set holding just the one interface class this provider serves.
        return Collections.singleton(CONFIG_CLASS);
    }
}
