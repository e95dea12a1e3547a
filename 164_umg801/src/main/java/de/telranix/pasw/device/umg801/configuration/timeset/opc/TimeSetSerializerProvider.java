/*
 * Creates the time-setting serializer for the base module only: it fetches the
 * ITimeSetConfiguration item from the configuration and wraps it, while per-module requests always
 * get an empty result. The single config item class it reports is the same class it looks up, so
 * the serializer is tied to exactly that item.
 */
package de.telranix.pasw.device.umg801.configuration.timeset.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class TimeSetSerializerProvider implements IOPCConfigurationSerializerProvider {

    public static final Class<ITimeSetConfiguration> CONFIG_CLASS = ITimeSetConfiguration.class;
    
    @Override
    public IOPCConfigurationSerializer serializerForBaseModule(final BaseConfigurationWithModules aConfiguration, final List<IModuleInformation> aModuleBaseInformation) {
        // The module information list is ignored; the serializer depends only on the configuration
        // item.
        return new TimeSetSerializer((ITimeSetConfiguration) aConfiguration.getConfigurationItem(CONFIG_CLASS));
    }

    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule(final BaseConfigurationWithModules aConfiguration, final IModuleInformation aModuleBaseInformationOPC) {
        return Optional.empty();
    }

    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
        return Collections.singleton(CONFIG_CLASS);
    }
    
}
