/*
 * A connection type for a device with no live link: its only setting is the chosen extension
 * module, written to and read from the connection string as a single module ID. A
 * DeviceModuleSelection limited to the user-selectable modules holds that choice, is registered as
 * the connection's element and may be published through the lookup. Service setup goes to one
 * shared registrator, and equality compares only the module selection.
 */
package de.telranix.pasw.device.umg96pamidplus.noneconnection;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.SettingTools;
import de.telranix.pasw.device.impl.connectiontype.base.tools.ElementInit;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleSelection;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg96pamidplus.moduletypes.DeviceModuleListUMG96PAMid;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * none connection; only the selected device module is kept in the connection
 * string
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

    /**
     * One registrator instance serves every connection of this type.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorNoneConn();

    private final Lookup m_Lookup;
    private final DeviceModuleSelection m_DeviceModuleSelection = new DeviceModuleSelection(DeviceModuleListUMG96PAMid.getModuleSelectables());

    /**
     * @param exposeModuleSelection true when the module selection is to be
     * exposed in the lookup
     */
    public ConnectionTypeNone(boolean exposeModuleSelection) {
        // The module type config is the only element registered, and both connection string
        // methods read or write it.
        this.registerElement(m_DeviceModuleSelection.getTypeConfig());
        // When exposure is off the lookup is empty, so the selection cannot be found through it.
        m_Lookup = exposeModuleSelection ? Lookups.fixed(m_DeviceModuleSelection) : Lookup.EMPTY;
    }

    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    public String getConnectionString() {
        List<String> list = getParameterListForConnectionString();
        return SettingTools.buildConnectionString(list);
    }

    private List<String> getParameterListForConnectionString() {
        // The list always holds exactly one entry, the current module's ID.
        return Collections.singletonList(DeviceModuleTools.deviceModuleToID(m_DeviceModuleSelection.getType()));
    }

    @Override
    public void setConnectionString(String connString) {
        // A null or empty string becomes an empty iterator instead of being split.
        Iterator<String> componentIterator = Strings.isNullOrEmpty(connString)
                ? Collections.<String>emptyList().iterator()
                : SettingTools.splitSettings(connString);
        setConnParameters(componentIterator, new ElementInit());
    }

    private void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
        // Whenever no module is decoded, the selection default is stored instead, so this path
        // never leaves the element without a value.
        IDeviceModule type = DeviceModuleTools.decodeFromStringIterator(componentIterator, m_DeviceModuleSelection)
                .orElse(DeviceModuleSelection.getModuleDefault());
        eleSetter.setValue(m_DeviceModuleSelection.getTypeConfig(), type);
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, whose result depends only on the
        // changeable module selection.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ConnectionTypeNone other = (ConnectionTypeNone) obj;
        return this.compareSettings(other);
    }

    /**
     * Reads both selections through DeviceModuleTools, so any IConnectionTypeNone can be compared,
     * not only this class.
     */
    protected boolean compareSettings(final IConnectionTypeNone other) {
        return Objects.equals(DeviceModuleTools.getModuleSelection(this), DeviceModuleTools.getModuleSelection(other));
    }

}
