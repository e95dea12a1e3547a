/*
 * Provides the RCM serializer for a device's configuration: the base configuration gets one
 * RcmConfigurationSerializer bound to its IRCMConfiguration item and this device, and modules get
 * none. The config item class it reports is the same one it fetches.
 */
package de.telranix.pasw.device.umg801.configuration.rcm.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IRCMConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class RcmConfigurationSerializerProvider implements IOPCConfigurationSerializerProvider {

  private static final Class<IRCMConfiguration> CONFIG_CLASS = IRCMConfiguration.class;

  private final IDevice m_Device;

  public RcmConfigurationSerializerProvider(final IDevice device) {
    m_Device = device;
  }

  @Override
  public IOPCConfigurationSerializer serializerForBaseModule(final BaseConfigurationWithModules configuration,
      final List<IModuleInformation> modules) {
    // The serializer gets the configuration item looked up by CONFIG_CLASS; the module list plays
    // no part.
    return new RcmConfigurationSerializer(configuration.getConfigurationItem(CONFIG_CLASS), m_Device);
  }

  @Override
  public Optional<IOPCConfigurationSerializer> serializerForModule(final BaseConfigurationWithModules configuration,
      final IModuleInformation moduleBaseInformationOPC) {
    // Modules never get an RCM serializer of their own.
    return Optional.empty();
  }

  @Override
  public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
    // Declares IRCMConfiguration as the only item class this provider serializes.
    return Collections.singleton(CONFIG_CLASS);
  }

}
