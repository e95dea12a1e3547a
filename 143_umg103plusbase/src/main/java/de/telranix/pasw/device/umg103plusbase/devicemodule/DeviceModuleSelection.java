package de.telranix.pasw.device.umg103plusbase.devicemodule;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModuleSelection;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * The module chosen for a connection of a device, one of the modules its device type offers.
 */
public class DeviceModuleSelection implements IDeviceModuleSelection {

    /**
     * The module is identified from the device unless the user chooses one.
     */
    private static final IDeviceModule MODULE_DEFAULT = DeviceModuleCommon.AUTOMATIC;

    private final Element<IDeviceModule> m_DeviceModuleConfig = new Element<>("DEVICE_MODULE");
    private final List<IDeviceModule> m_Selectables;

    /**
     * @param selectables the modules offered, e.g. AUTOMATIC, MODULE_NONE and the modules of the
     *            device type
     */
    public DeviceModuleSelection(List<IDeviceModule> selectables) {
        m_Selectables = selectables;
        m_DeviceModuleConfig.setDefaultValue(MODULE_DEFAULT);
        m_DeviceModuleConfig.initWithDefault();
    }

    /**
     * @return {@link DeviceModuleCommon#AUTOMATIC}
     */
    public static IDeviceModule getModuleDefault() {
        return MODULE_DEFAULT;
    }

    @Override
    public List<IDeviceModule> getSelectableTypes() {
        return m_Selectables;
    }

    @Override
    public Element<IDeviceModule> getTypeConfig() {
        return m_DeviceModuleConfig;
    }

    @Override
    public IDeviceModule getType() {
        return m_DeviceModuleConfig.getValue();
    }

    /**
     * Takes the module from the next component of a connection string; the default if there is
     * none.
     */
    public void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
        final IDeviceModule type = DeviceModuleTools.decodeFromStringIterator(componentIterator, this).orElse(getModuleDefault());
        eleSetter.setValue(getTypeConfig(), type);
    }

    /**
     * @return the one component of the module in a connection string
     */
    public List<String> getParameterListForConnectionString() {
        return Collections.singletonList(DeviceModuleTools.deviceModuleToID(getType()));
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_DeviceModuleConfig);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final DeviceModuleSelection other = (DeviceModuleSelection) obj;
        return Objects.equals(getTypeConfig(), other.getTypeConfig());
    }
}
