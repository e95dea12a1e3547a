/*
 * Models a connection to a parent device whose only setting is the parent's numeric id, held in a
 * configuration element. The id is written to the connection-string parameter list as one decimal
 * token, and setConnParameters reads one token back into the same element, so the two must agree
 * on count and format. The type reports itself as not connectable, always passes validation and
 * gives no sort key.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.parentdevice;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.base.BaseConnectionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

public abstract class AbstractBaseTypeConnTypeParent extends BaseConnectionType implements IConnectionTypeParentDevice {
  private static final String PROPNAME_PARENT_ID = "PROP_PARENT_ID"; //NOI18N
  private static final ConnectionTypes CONNTYPE_PARENT_DEVICE = ConnectionTypes.ParentDevice;
  private static final Supplier<String> SUPPLIER_CONNTYPE_STRING = () -> Bundle.Device_ParentDeviceConnection();

  private final Element<Integer> m_ParentDeviceId;

  public AbstractBaseTypeConnTypeParent() {
    super();
    // Starts at -1 until setParentId or setConnParameters stores an id.
    m_ParentDeviceId = createElement(PROPNAME_PARENT_ID, -1);
  }

  @Override
  public int getParentId() {
    // The element's Integer is unboxed here, so a null value throws NullPointerException.
    return m_ParentDeviceId.getValue();
  }

  public void setParentId(int parentId) {
    m_ParentDeviceId.setValue(parentId);
  }

  @Override
  public IConnectionTypeDescr getConnectionType() {
    return CONNTYPE_PARENT_DEVICE;
  }

  @Override
  public boolean isConnectable() {
    return false;
  }

  @Override  
  public List<String> getParameterListForConnectionString() {
    List<String> list = new ArrayList<>();

    list.add(String.format("%d", getParentId())); //NOI18N

    return Collections.unmodifiableList(list);
  }

  @Override
  public void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
    // Consumes exactly one token, for example "7" gives 7; a non-numeric token throws
    // NumberFormatException.
    eleSetter.setValue(m_ParentDeviceId, Integer.parseInt(componentIterator.next()));
  }

  @Override
  public String getDisplayConnectionString() {
    // The label is looked up on each call, so parent id 5 shows as the bold label, a colon and 5.
    return String.format("<html><b>%s:%d</b>", SUPPLIER_CONNTYPE_STRING.get(), getParentId()); //NOI18N
  }

  @Override
  public String getSortKey(int col) {
    return null;
  }

  @Override
  public boolean validateSettings(List<String> errList) {
    return true;
  }
}
