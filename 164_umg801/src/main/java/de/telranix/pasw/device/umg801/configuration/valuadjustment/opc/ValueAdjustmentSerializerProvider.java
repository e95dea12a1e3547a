/*
 * Creates value adjustment serializers for the base device and for each extension module. The base
 * serializer gets no module information, so Paths falls back to the device base path. A module
 * serializer carries its module information, so its paths use that module's OPC namespace.
 * serializerForModule returns empty when the module configuration has no IValueAdjustmentModular
 * item.
 */
package de.telranix.pasw.device.umg801.configuration.valuadjustment.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.valueadjustment.IValueAdjustmentModular;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.configuration.valuadjustment.ValueAdjustmentModular;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public class ValueAdjustmentSerializerProvider implements IOPCConfigurationSerializerProvider {
    @Override
    public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration, List<IModuleInformation> modules) {
        // The cast requires the registered item to be the concrete ValueAdjustmentModular, whose
        // value type map the serializer walks.
        return new ValueAdjustmentSerializer((ValueAdjustmentModular) configuration.getConfigurationItem(IValueAdjustmentModular.class), Optional.empty());
    }

    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration, IModuleInformation moduleBaseInformationOPC) {
        // ofNullable turns a missing item into an empty result, so no serializer is created for
        // that module.
        return Optional.ofNullable((IValueAdjustmentModular) configuration.getModuleConfiguration(moduleBaseInformationOPC).getConfigurationItem(IValueAdjustmentModular.class))
                .map(config -> new ValueAdjustmentSerializer((ValueAdjustmentModular) config, Optional.of(moduleBaseInformationOPC)));
    }

    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
        return Set.of(IValueAdjustmentModular.class);
    }
}
