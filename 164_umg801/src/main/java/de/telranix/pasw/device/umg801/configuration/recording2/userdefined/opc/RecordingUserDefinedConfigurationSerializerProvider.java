/*
 * Supplies a recording serializer for the base module only, built from the user-defined and
 * profile recording items of the given configuration and the device passed at construction. No
 * serializer is offered for any other module. getConfigItemClasses reports the same two item
 * classes used to fetch those items.
 */
package de.telranix.pasw.device.umg801.configuration.recording2.userdefined.opc;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfileConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecordingUserDefinedConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public class RecordingUserDefinedConfigurationSerializerProvider implements IOPCConfigurationSerializerProvider {

    /**
     * These class tokens both fetch the items in serializerForBaseModule and are reported by
     * getConfigItemClasses.
     */
    private static final Class<IRecordingUserDefinedConfiguration> CONFIG_USER_DEFINED = IRecordingUserDefinedConfiguration.class;
    private static final Class<IRecordingProfileConfiguration> CONFIG_PROFILE = IRecordingProfileConfiguration.class;
    private final IDevice m_Device;

    public RecordingUserDefinedConfigurationSerializerProvider(IDevice device) {
        this.m_Device = device;
    }

    @Override
    public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration, List<IModuleInformation> modules) {
        return new RecordingConfigurationSerializer(configuration.getConfigurationItem(CONFIG_USER_DEFINED),
                configuration.getConfigurationItem(CONFIG_PROFILE), m_Device);
    }

    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule(
            BaseConfigurationWithModules configuration,
            IModuleInformation moduleBaseInformationOPC) {
        return Optional.empty();
    }

    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
        return ImmutableSet.<Class<? extends IConfigurationItem>>of(CONFIG_USER_DEFINED, CONFIG_PROFILE);
    }
}
