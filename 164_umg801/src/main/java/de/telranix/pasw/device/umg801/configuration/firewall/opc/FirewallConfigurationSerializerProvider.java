/*
 * Supplies the firewall serializer for the base module only, handing it the configuration's
 * IFirewallConfiguration item and the device passed in at construction.
 */
package de.telranix.pasw.device.umg801.configuration.firewall.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirewallConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class FirewallConfigurationSerializerProvider implements IOPCConfigurationSerializerProvider {
    public static final Class<IFirewallConfiguration> CONFIG_CLASS = IFirewallConfiguration.class;
    private final IDevice m_Device;

    public FirewallConfigurationSerializerProvider(final IDevice device) {
        m_Device = device;
    }

    @Override
    public IOPCConfigurationSerializer serializerForBaseModule(final BaseConfigurationWithModules configuration, final List<IModuleInformation> modules) {
        // A new serializer is built on each call, so each computes its own queryable port set from
        // the configuration at that moment.
        return new FirewallConfigurationSerializer(configuration.getConfigurationItem(CONFIG_CLASS), m_Device);
    }

    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule(final BaseConfigurationWithModules configuration, final IModuleInformation moduleBaseInformationOPC) {
        // Extension modules never get a firewall serializer.
        return Optional.empty();
    }

    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
        // Declares IFirewallConfiguration as the only configuration item type this provider
        // handles.
        return Collections.singleton(CONFIG_CLASS);
    }
}
