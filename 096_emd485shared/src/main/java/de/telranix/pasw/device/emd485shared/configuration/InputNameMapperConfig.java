/*
 * Input name mapping for the device's IO types, persisted through InputNameSerializerForDatabase:
 * setDefaults loads the stored names and marks each type's loaded mapping as its default, while
 * commit writes the names back before the base commit.
 */
package de.telranix.pasw.device.emd485shared.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.BaseInputMapperConfigItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.InputNameSerializerForDatabase;

public class InputNameMapperConfig extends BaseInputMapperConfigItem {
    private final IDevice m_Device;

    public InputNameMapperConfig(IDevice device) {
        // The IO types handed to the base class are read from the device information.
        super(device.getDeviceInformation().getIOTypes());
        m_Device = device;
    }

    @Override
    public IInputNameMapperConfig getItem() {
        return this;
    }

    @Override
    public void setDefaults() {
        InputNameSerializerForDatabase.loadInputNames(m_Device, this);
        getTypes().forEach(iType -> setValueAsDefault(getMapping(iType)));
    }

    @Override
    public void commit() {
        InputNameSerializerForDatabase.saveInputNames(m_Device, this);
        super.commit();
    }

}
