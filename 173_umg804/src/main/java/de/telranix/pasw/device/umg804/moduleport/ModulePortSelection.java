/*
 * Keeps the chosen module port in one config element named "DEVICE_MODULE", which starts out
 * unset. Reading a connection string decodes its next component against the selectable list and
 * writes the result through an accessor the caller supplies. Writing it back gives a single
 * component holding the port's ID string, or an empty string when nothing is selected. Validation
 * passes the element and the selectables to a shared check, with one message for no selection and
 * one for an invalid selection.
 */
package de.telranix.pasw.device.umg804.moduleport;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IModuleSmartportSelection;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.ValidationTools;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

/**
 * A component for the current configuration of the {@link DeviceModulePort}
 * index.
 *
 *
 */
public class ModulePortSelection implements IModuleSmartportSelection {

    /**
     * Null means no port is selected; an exhausted component iterator falls back to it, and it
     * encodes to an empty ID string.
     */
    private static final IDeviceModule MODULE_DEFAULT = null;
    private final Element<IDeviceModule> m_ModulePortConfig = new Element<>("DEVICE_MODULE");
    private final List<IDeviceModule> m_Selectables;

    public ModulePortSelection(List<IDeviceModule> selectables) {
        this.m_Selectables = selectables;
        m_ModulePortConfig.setDefaultValue(MODULE_DEFAULT);
        m_ModulePortConfig.initWithDefault();
    }

    /**
     * @return the default selection value
     */
    public static IDeviceModule getModuleDefault() {
        return MODULE_DEFAULT;
    }

    /**
     * @return the list of selectable types
     */
    public List<IDeviceModule> getSelectableTypes() {
        return m_Selectables;
    }

    /**
     * @return the config element
     */
    @Override
    public Element<IDeviceModule> getTypeConfig() {
        return m_ModulePortConfig;
    }

    /**
     * @return the current type (based on {@link #getTypeConfig()})
     */
    @Override
    public IDeviceModule getType() {
        return m_ModulePortConfig.getValue();
    }

    @Override
    public int hashCode() {
        // Equality and hash use only the config element and ignore the selectables list, so two
        // selections with different lists but equal elements compare equal.
        return Objects.hash(this.m_ModulePortConfig);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final ModulePortSelection other = (ModulePortSelection) obj;
        return Objects.equals(getTypeConfig(), other.getTypeConfig());
    }

    public void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {

        // Example: a next component of "RJ45-port.MODULE_PORT_2" decodes to MODULE_PORT_2. With no
        // component left, the result is empty and falls back to the null default. An unknown ID
        // throws IllegalStateException from decodeModulePort.
        IDeviceModule type = DeviceModulePortTools.
                decodeFromStringIterator(componentIterator, getSelectableTypes())
                .orElse(getModuleDefault());

        eleSetter.setValue(getTypeConfig(), type);
    }

    public List<String> getParameterListForConnectionString() {
        return Collections.singletonList(
                DeviceModulePortTools.deviceModulePortToID(getType()));
    }

    public boolean validateSettings(List<String> errList) {
        return ValidationTools.checkSetEle(getTypeConfig(), errList, () -> {
            return Bundle.Device_UMG804_NoModulePortSelected();
        },
                new LinkedHashSet<>(getSelectableTypes()),
                () -> {
                    return Bundle.Device_UMG804_InvalidModulePortSelection();
                });
    }

}
