/*
 * Input-name mapping item whose IO types come from the device information. Its names are loaded
 * from, and written back to, the database through InputNameSerializerForDatabase.
 */
package de.telranix.pasw.device.pqa.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.BaseInputMapperConfigItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.InputNameSerializerForDatabase;

public class InputNameMapperConfig extends BaseInputMapperConfigItem {

    private final IDevice m_Device;

    public InputNameMapperConfig(final IDevice device) {
        super(device.getDeviceInformation().getIOTypes());
        m_Device = device;
    }


    @Override
    public IInputNameMapperConfig getItem() {
        return this;
    }

    /**
     * Loads the stored names first, then marks each type's current mapping as its default, so the
     * loaded names become the baseline.
     */
    @Override
    public void setDefaults() {
        InputNameSerializerForDatabase.loadInputNames(m_Device, this);
        getTypes().forEach(iType -> setValueAsDefault(
                getMapping(iType)));
    }

    /**
     * The names are written to the database before the base commit runs.
     */
    @Override
    public void commit() {
        InputNameSerializerForDatabase.saveInputNames(m_Device, this);
        super.commit();
    }
}
