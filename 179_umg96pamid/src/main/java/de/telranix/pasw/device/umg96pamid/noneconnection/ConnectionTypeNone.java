/*
 * Holds one setting, the selected device module, and turns it to and from a connection string. The
 * constructor registers the module selection's type config as an element and may expose the
 * selection through the lookup. getConnectionString writes the selected module's ID as a one-item
 * list; setConnectionString reads it back through an ElementInit accessor and falls back to the
 * default module. Equality compares the module selections of two instances, and service setup is
 * passed on to one static registrator.
 */
package de.telranix.pasw.device.umg96pamid.noneconnection;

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
import de.telranix.pasw.device.umg96pamid.moduletypes.DeviceModuleListUMG96PAMid;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

  /**
   * Static, so every instance passes setupServices to the same registrator object.
   */
  private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorNoneConn();

  private final Lookup m_Lookup;

  private final DeviceModuleSelection m_DeviceModuleSelection = new DeviceModuleSelection(DeviceModuleListUMG96PAMid.getModuleSelectables());

  /**
   * Constructor.
   * 
   * @param exposeModuleSelection
   *          true to expose the module selection via the lookup, false for an empty lookup
   */
  public ConnectionTypeNone(boolean exposeModuleSelection) {
    registerElement(m_DeviceModuleSelection.getTypeConfig());
    // Lookups.fixed gives a lookup holding only the selection object, so callers can find it by
    // type; otherwise the lookup holds nothing.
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

    final List<String> list = getParameterListForConnectionString();
    return SettingTools.buildConnectionString(list);
  }

  private List<String> getParameterListForConnectionString() {
    // order must match the read order in setConnParameters
    return Collections.singletonList(DeviceModuleTools.deviceModuleToID(m_DeviceModuleSelection.getType()));
  }

  @Override
  public void setConnectionString(String connString) {
    // A null or empty string gives an empty iterator rather than a split of "", so decoding finds
    // no module and the default is used.
    Iterator<String> componentIterator = Strings.isNullOrEmpty(connString) ? Collections.<String>emptyList().iterator() : SettingTools.splitSettings(connString);

    setConnParameters(componentIterator, new ElementInit());
  }

  private void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
    // order is defined by getParameterListForConnectionString; falls back to the default module
    IDeviceModule type = DeviceModuleTools.decodeFromStringIterator(componentIterator, m_DeviceModuleSelection).orElse(DeviceModuleSelection.getModuleDefault());

    // The decoded or default module is written into the registered type config element, which is
    // what getConnectionString reads back.
    eleSetter.setValue(m_DeviceModuleSelection.getTypeConfig(), type);
  }

  @Override
  public int hashCode() {
    // The constant keeps hashCode consistent with equals whatever module is selected, even though
    // the selection can change after the object is put in a hashed collection.
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Exact class match, so a subclass instance never equals a plain instance even with the same
    // module.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    final ConnectionTypeNone other = (ConnectionTypeNone) obj;
    return compareSettings(other);
  }

  protected boolean compareSettings(IConnectionTypeNone other) {
    // Objects.equals treats two null selections as equal and one null as unequal.
    return Objects.equals(DeviceModuleTools.getModuleSelection(this), DeviceModuleTools.getModuleSelection(other));
  }


}
