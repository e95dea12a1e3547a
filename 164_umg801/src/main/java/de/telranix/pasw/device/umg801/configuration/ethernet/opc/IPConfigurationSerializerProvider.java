/*
 * Supplies the IP settings serializer: for the base module it builds an IPConfigurationSerializer
 * around the configuration's IIPConfiguration item and the device, and it declares
 * IIPConfiguration as the only configuration item class it handles.
 */
package de.telranix.pasw.device.umg801.configuration.ethernet.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class IPConfigurationSerializerProvider implements IOPCConfigurationSerializerProvider {

  public static final Class<IIPConfiguration> CONFIG_CLASS = IIPConfiguration.class;

  private final IDevice m_Device;

  public IPConfigurationSerializerProvider(IDevice device) {
    m_Device = device;
  }

  @Override
  public IOPCConfigurationSerializer serializerForBaseModule(final BaseConfigurationWithModules configuration,
                                                             final List<IModuleInformation> modules) {
    // A new serializer is created on each call, sharing the device given at construction for its
    // system services.
    return new IPConfigurationSerializer(
        configuration.getConfigurationItem(CONFIG_CLASS),
        m_Device
    );
  }

  @Override
  public Optional<IOPCConfigurationSerializer> serializerForModule(
      final BaseConfigurationWithModules configuration,
      final IModuleInformation moduleBaseInformationOPC) {
    // Every module gets an empty result; only the base module is served.
    return Optional.empty();
  }

  @Override
  public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
    return Collections.singleton(CONFIG_CLASS);
  }
}
