/*
 * Presents one DeviceInformation as a leaf node in a NetBeans node tree. The icon comes from the
 * attached device, and the label comes from the stored display name. Entries flagged as deleted
 * get a suffix on their label. Two nodes count as equal when their wrapped DeviceInformation
 * values are equal.
 */
package de.telranix.pasw.database;

import de.telranix.pasw.device.core.api.IDevice;

import java.awt.Image;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.lookup.Lookups;

public class DeviceInformationNode extends AbstractNode {

  private final DeviceInformation m_DeviceInformation;

  @SuppressWarnings("LeakingThisInConstructor")
  public DeviceInformationNode(DeviceInformation devInfo) {
    // Children.LEAF gives the node no children, and the fixed lookup lets code that watches the
    // selection find the DeviceInformation.
    super(Children.LEAF, Lookups.fixed(new Object[]{devInfo}));
    m_DeviceInformation = devInfo;
  }

  @Override
  public Image getIcon(int type) {
    final IDevice device = m_DeviceInformation.getDevice();
    // With no device attached, this returns null, so no icon is shown.
    return device == null ? null : device.getDeviceInformation().getSmallIcon().getImage();
  }

  @Override
  public String getDisplayName() {
    String result = m_DeviceInformation.getDisplayName();
    // For a deleted entry, a name of "Pump 1" becomes "Pump 1 (<bundle text>)".
    if (m_DeviceInformation.isDeleted()) {
      result = String.format(
        "%s (%s)", m_DeviceInformation.getDisplayName(),
        Bundle.Database_DeviceMarkedAsDeleted()
      );
    }
    return result;
  }

  @Override
  public String getName() {
    return m_DeviceInformation.getName();
  }

  public DeviceInformation getDeviceInformation() {
    return m_DeviceInformation;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final DeviceInformationNode other = (DeviceInformationNode)obj;
    // The nodes match if they share the same instance or if equals() on the wrapped values holds.
    if (this.m_DeviceInformation != other.m_DeviceInformation && (this.m_DeviceInformation == null || !this.m_DeviceInformation.equals(other.m_DeviceInformation))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int hash = 7;
    // The hash uses only the wrapped value, which keeps it consistent with equals.
    hash = 97 * hash + ((this.m_DeviceInformation != null) ? this.m_DeviceInformation.hashCode() : 0);
    return hash;
  }

}
