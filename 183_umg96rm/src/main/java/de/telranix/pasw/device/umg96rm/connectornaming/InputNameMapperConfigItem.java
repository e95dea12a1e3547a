/*
 * Configuration item for the names of a device's inputs, held in the base mapper and persisted
 * through the database serializer tied to the given device. Defaults come from loading the stored
 * names and then marking each mapping as the default; commit writes the names back before the base
 * commit runs.
 */
package de.telranix.pasw.device.umg96rm.connectornaming;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.BaseInputMapperConfigItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.InputNameSerializerForDatabase;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RMBase;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Set;

public class InputNameMapperConfigItem extends BaseInputMapperConfigItem
        implements Cloneable, IConfigItemFactory<IInputNameMapperConfig>, IConfigUMG96RMBase {
    private final IDevice m_Device;

    public InputNameMapperConfigItem(IDevice device, Set<IType> connectors) {
        super(connectors);
        m_Device = device;
    }

    @Override
    public IInputNameMapperConfig getItem() {
        // The item is its own product, so edits made through the returned config change this
        // instance.
        return this;
    }

    @Override
    public void setDefaults() {
        InputNameSerializerForDatabase.loadInputNames(m_Device, this);
        // Runs after loading so that the names read from storage become the default values.
        getTypes().forEach(iType -> setValueAsDefault(getMapping(iType)));
    }

    @Override
    public void commit() {
        InputNameSerializerForDatabase.saveInputNames(m_Device, this);
        super.commit();
    }

    @Override
    public final InputNameMapperConfigItem clone() throws CloneNotSupportedException {
        InputNameMapperConfigItem result = (InputNameMapperConfigItem) super.clone();
        cloneMappings(result);
        return result;
    }
}
