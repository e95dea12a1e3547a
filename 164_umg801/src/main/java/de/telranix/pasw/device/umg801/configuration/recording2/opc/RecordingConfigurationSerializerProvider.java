/*
 * Supplies the recording-profile serializer for the base module only. The base-module call wraps
 * the configuration's IRecordingProfileConfiguration item together with the connected modules,
 * while per-module requests always get nothing.
 */
package de.telranix.pasw.device.umg801.configuration.recording2.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfileConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Provider for RecordingConfigurationSerializer
 *
 */
@Deprecated
public class RecordingConfigurationSerializerProvider
        implements IOPCConfigurationSerializerProvider {

    /**
     * The single configuration item class this provider handles, used both to fetch the item and
     * to declare it.
     */
    private static final Class<IRecordingProfileConfiguration> CONFIG_CLASS =
            IRecordingProfileConfiguration.class;

    @Override
    public IOPCConfigurationSerializer serializerForBaseModule(
            BaseConfigurationWithModules configuration, List<IModuleInformation> modules) {
        // The serializer keeps this module list and later uses it, with the root device, to
        // resolve the value paths of the selected profiles.
        return new RecordingConfigurationSerializer(configuration.getConfigurationItem(CONFIG_CLASS),
                modules);
    }

    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule(
            BaseConfigurationWithModules configuration, IModuleInformation moduleBaseInformationOPC) {
        // No individual module gets a serializer of its own from this provider.
        return Optional.empty();
    }

    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
        return Collections.singleton(CONFIG_CLASS);
    }

}
