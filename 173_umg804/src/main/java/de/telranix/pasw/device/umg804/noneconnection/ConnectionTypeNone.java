/*
 * Provides a UMG 804 connection type whose only setting of its own is the module port. It owns one
 * ModulePortSelection, exposes it through a fixed lookup so DeviceModulePortTools can find it, and
 * registers its config element with the base class. The connection string is that selection's
 * single ID component. Reading a string splits it and hands the parts to the selection. Validation
 * combines the selection's result with the base check.
 */
package de.telranix.pasw.device.umg804.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.SettingTools;
import de.telranix.pasw.device.impl.connectiontype.base.tools.ElementInit;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg804.moduleport.DeviceModulePortList;
import de.telranix.pasw.device.umg804.moduleport.DeviceModulePortTools;
import de.telranix.pasw.device.umg804.moduleport.ModulePortSelection;
import de.telranix.pasw.device.umg804.services.ConfigurationService;
import de.telranix.pasw.device.umg804.services.ValuesService;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

    private final Lookup m_Lookup;
    private final ModulePortSelection m_ModulePortSelection = new ModulePortSelection(DeviceModulePortList.getModuleSelectables());

    public ConnectionTypeNone() {
        // The lookup holds only this selection, and equals reaches the port through it.
        this.m_Lookup = Lookups.fixed(m_ModulePortSelection);
        this.registerElement(m_ModulePortSelection.getTypeConfig());
    }

    public void setupServices(IDevice device) {
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        // The type mapping service is injected as a ready instance bound to the device, while the
        // other three services are registered by class.
        device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));
    }

    @Override
    public boolean validateSettings(List<String> errList) {
        boolean tempResult = super.validateSettings(errList);
        // The non-short-circuit & makes sure the selection's validation still runs, and adds its
        // messages to errList, even when the base check has already failed.
        return tempResult & m_ModulePortSelection.validateSettings(errList);
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    public String getConnectionString() {
        List<String> list = getParameterListForConnectionString();
        return SettingTools.buildConnectionString(list);
    }

    private List<String> getParameterListForConnectionString() {
        return m_ModulePortSelection.getParameterListForConnectionString();
    }

    public void setConnectionString(String connString) {
        final Iterator<String> componentIterator
                = (StringUtils.isBlank(connString))
                ? Collections.emptyIterator()
                : SettingTools.splitSettings(connString);

        setConnParameters(componentIterator, new ElementInit());
    }

    private void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {

        m_ModulePortSelection.setConnParameters(componentIterator, eleSetter);
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, whose result depends on the changeable
        // port selection.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        final ConnectionTypeNone other = (ConnectionTypeNone) obj;
        // Compares the Optionals of the current port values; two instances with no port selected
        // both give an empty Optional and so are equal.
        return Objects.equals(
                DeviceModulePortTools.getModulePortSelection(this),
                DeviceModulePortTools.getModulePortSelection(other));
    }

}
