/*
 * Supplies the digital output serializer to the configuration framework. Only the base module gets
 * one, built from the IDigitalOutputsConfigurationModular item with the device root node as base
 * path. Every other module gets none.
 */
package de.telranix.pasw.device.umg801.configuration.output.digital.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfigurationModular;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class DigitalOutputsSerializerProvider implements IOPCConfigurationSerializerProvider {

  private static final Class<IDigitalOutputsConfigurationModular> CONFIG_CLASS =
          IDigitalOutputsConfigurationModular.class;

  private final IDevice m_Device;

  public DigitalOutputsSerializerProvider(IDevice device) {
    this.m_Device = device;
  }

  @Override
  public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration,
          List<IModuleInformation> modules) {
    // The modules list is not used; the serializer covers the outputs of the whole base
    // configuration.
    return new DigitalOutputsSerializer(m_Device, configuration.getConfigurationItem(CONFIG_CLASS),
            "https://opc.telranix.de/umg801/public:Device");
  }

  @Override
  public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration,
          IModuleInformation moduleBaseInformationOPC) {
    // Always empty, so extension modules never get their own digital output serializer.
    return Optional.empty();
  }

  @Override
  public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
    // Announces the single configuration item class this provider handles.
    return Collections.singleton(CONFIG_CLASS);
  }

}
