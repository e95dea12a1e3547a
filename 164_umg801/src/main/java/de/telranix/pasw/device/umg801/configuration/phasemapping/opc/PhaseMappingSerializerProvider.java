/*
 * Creates phase mapping serializers for the base device and for attached modules, and reports
 * IPhaseMappingConfiguration as the configuration type they handle. The base serializer uses the
 * base configuration's phase mapping item, a fixed device path and the base measurement groups.
 * Each module serializer uses the module's own item, the OPC namespace for its module id and that
 * module's measurement groups. Modules of type "800-DI14" get no serializer.
 */
package de.telranix.pasw.device.umg801.configuration.phasemapping.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class PhaseMappingSerializerProvider implements IOPCConfigurationSerializerProvider {

    private static final Class<IPhaseMappingConfiguration> CONFIG_CLASS = IPhaseMappingConfiguration.class;

    private final IDevice m_Device;

    public PhaseMappingSerializerProvider(IDevice device) {
        m_Device = device;
    }

    @Override
    public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration,
                                                               List<IModuleInformation> modules) {
        return new PhaseMappingSerializer(configuration.getConfigurationItem(CONFIG_CLASS),
                                          "https://opc.telranix.de/umg801/public:Device",
                                          configuration.positionsToMeasurementGroups(),
                                          m_Device);
    }

    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration,
                                                                     IModuleInformation moduleInformation) {

        // For this module type, an empty Optional tells the caller that no serializer exists.
        if ("800-DI14".equals(moduleInformation.moduleType())) {
            return Optional.empty();
        }

        // The item and the measurement groups are both looked up for this module, so its paths and
        // elements stay separate from the base device's.
        return Optional.of(new PhaseMappingSerializer(configuration.getConfigurationItem(CONFIG_CLASS, moduleInformation),
                                                      OpcNamespace.forModuleId(moduleInformation.moduleId()),
                                                      configuration.getModuleConfiguration(moduleInformation).positionsToMeasurementGroups(),
                                                      m_Device));
    }

    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
        // The single configuration class whose items these serializers read and write.
        return Collections.singleton(CONFIG_CLASS);
    }
}
