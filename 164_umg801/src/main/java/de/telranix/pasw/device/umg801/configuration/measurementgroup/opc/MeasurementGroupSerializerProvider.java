package de.telranix.pasw.device.umg801.configuration.measurementgroup.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeterConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class MeasurementGroupSerializerProvider implements IOPCConfigurationSerializerProvider {

  /**
   * Provides an {@link MeasurementGroupSerializer} for the base module. It also calculates the opc
   * paths for all measurement groups (and subsequent input channels) of the base module.
   *
   * {@inheritDoc}
   */
  @Override
  public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration, List<IModuleInformation> modules) {
    // Keyed by the group instance, so if the same group appears at two positions, only the paths
    // of the last one visited are kept.
    final Map<IMeasurementGroup, Paths> paths = new HashMap<>();

    final String basePath = "https://opc.telranix.de/umg801/public:Device";
    // Every base-module group is rooted at the fixed device path and addressed by its position;
    // each group must expose at least four inputs for Paths to build.
    configuration.positionsToMeasurementGroups().forEach((groupPosition, group) -> paths.put(group, new Paths(basePath, groupPosition.position(), group)));
    // A null configuration item becomes an empty Optional, so the serializer never receives null.
    Optional<IVirtualMeterConfiguration> virtualMeterConfiguration = Optional.ofNullable(configuration.getConfigurationItem(IVirtualMeterConfiguration.class));

    return new MeasurementGroupSerializer(paths, virtualMeterConfiguration);
  }

  /**
   * Provides an {@link MeasurementGroupSerializer} for the extension modules. It also calculates the opc
   * paths for all measurement groups (and subsequent input channels) of the extension modules.
   *
   * {@inheritDoc}
   */
  @Override
  public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration, IModuleInformation moduleInformation) {
    final String moduleType = moduleInformation.moduleType();
    // module type 800-DI14 gets no measurement group serializer
    if ("800-DI14".equals(moduleType)) {
      return Optional.empty();
    }
    final Map<IMeasurementGroup, Paths> paths = new HashMap<>();
    // Extension-module groups are rooted at the module's own namespace, so equal positions on
    // different modules still yield distinct paths.
    configuration.getModuleConfiguration(moduleInformation).positionsToMeasurementGroups().forEach((groupPosition, group) -> paths
        .put(group, new Paths(OpcNamespace.forModuleId(moduleInformation.moduleId()), groupPosition.position(), group)));

    Optional<IVirtualMeterConfiguration> virtualMeterConfiguration = Optional.ofNullable(configuration.getConfigurationItem(IVirtualMeterConfiguration.class));

    return Optional.of(new MeasurementGroupSerializer(paths, virtualMeterConfiguration));
  }

  @Override
  public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
    // This provider declares no configuration item classes of its own.
    return Collections.emptySet();
  }

}
