/*
 * Builds the set of connector types whose input names a device can carry and ties their names to
 * the database. The module's current inputs L4, L5, L6 and its temperature input are added only
 * when the module supports the RCM feature. setDefaults loads the stored names and then marks each
 * mapping as its default. commit saves the names before the base commit runs.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.BaseInputMapperConfigItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.InputNameSerializerForDatabase;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.ChannelIndexTempMeas;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

/**
 * Names of the connectors of a UMG96PA family device: the device type's I/O types, and with an RCM
 * module also the module's current inputs L4 to L6 and its temperature input.
 */
public class InputNameMapperConfigItem extends BaseInputMapperConfigItem
        implements Cloneable, IConfigItemFactory<IInputNameMapperConfig> {

    /**
     * Device whose names are loaded and saved.
     */
    private final IDevice m_Device;

    public InputNameMapperConfigItem(final IDevice device, final Optional<IDeviceModule> deviceModule) {
        // The connector list is computed in a static helper because super must be called before
        // any field is set.
        super(buildConnectorList(device, deviceModule));
        m_Device = device;
    }

    /**
     * The device type's I/O types first, then the module's connectors in the order L4, L5, L6,
     * temperature.
     */
    private static Set<IType> buildConnectorList(final IDevice device, final Optional<IDeviceModule> deviceModule) {
        // Insertion order keeps the device's I/O types first, and a module type already present is
        // not added twice.
        final Set<IType> connectors = new LinkedHashSet<>(device.getDeviceInformation().getIOTypes());
        // An empty Optional maps to false, so a device without a module gets only its own I/O
        // types.
        if (deviceModule.map(module -> module.supportsFeature(ExtensionModuleFeature.RCM)).orElse(false)) {
            connectors.add(TypeBuilder.of(Type.L4).build());
            connectors.add(TypeBuilder.of(Type.L5).build());
            connectors.add(TypeBuilder.of(Type.L6).build());
            connectors.add(ChannelIndexTempMeas.getType());
        }
        return Collections.unmodifiableSet(connectors);
    }

    @Override
    public IInputNameMapperConfig getItem() {
        return this;
    }

    @Override
    public void setDefaults() {
        // Loading must come first so that the loaded names become the defaults.
        InputNameSerializerForDatabase.loadInputNames(m_Device, this);
        getTypes().forEach(iType -> setValueAsDefault(getMapping(iType)));
    }

    @Override
    public void commit() {
        // Names are saved before super.commit runs.
        InputNameSerializerForDatabase.saveInputNames(m_Device, this);
        super.commit();
    }

    @Override
    public final InputNameMapperConfigItem clone() throws CloneNotSupportedException {
        final InputNameMapperConfigItem result = (InputNameMapperConfigItem) super.clone();
        // The copy returned by super.clone is passed to cloneMappings before it is returned.
        cloneMappings(result);
        return result;
    }
}
