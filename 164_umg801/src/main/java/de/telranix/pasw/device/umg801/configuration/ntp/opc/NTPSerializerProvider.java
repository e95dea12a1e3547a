/*
 * Supplies the NTP serializer for a device configuration. The base module gets an NTPSerializer
 * built on the configuration's INTP item, and no per-module serializer is ever offered. The INTP
 * class is reported as the only configuration item handled.
 */
package de.telranix.pasw.device.umg801.configuration.ntp.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class NTPSerializerProvider implements IOPCConfigurationSerializerProvider
{
  public static final Class<INTP> CONFIG_CLASS = INTP.class;

  @Override
  public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration, List<IModuleInformation> modules)
  {
    // The item looked up by CONFIG_CLASS is cast to INTP here and cast again to NTPConfiguration
    // inside NTPSerializer.
    return new NTPSerializer((INTP) configuration.getConfigurationItem(CONFIG_CLASS));
  }

  @Override
  public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration,
      IModuleInformation moduleBaseInformationOPC)
  {
    return Optional.empty();
  }

  @Override
  public Set<Class<? extends IConfigurationItem>> getConfigItemClasses()
  {
    return Collections.singleton(CONFIG_CLASS);
  }

}
