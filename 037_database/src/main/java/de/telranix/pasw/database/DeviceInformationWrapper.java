/*
 * Wraps a DeviceInformation that must not be null. Its toString returns the display name, and
 * equality compares device ids.
 */
package de.telranix.pasw.database;

public class DeviceInformationWrapper {

  private final DeviceInformation m_DevInfo;

  public DeviceInformationWrapper(DeviceInformation devInfo) {
    this.m_DevInfo = devInfo;
    // Rejecting null here lets every getter dereference m_DevInfo without a check.
    if (devInfo == null) {
      throw new IllegalStateException(Bundle.DevInfoNull());
    }
  }

  public DeviceInformation getDevInfo() {
    return m_DevInfo;
  }

  public int getDeviceId() {
    return m_DevInfo.getDeviceId();
  }

  @Override
  public String toString() {
    return m_DevInfo.getDisplayName();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DeviceInformationWrapper)) {
      return false;
    }
    final DeviceInformationWrapper other = (DeviceInformationWrapper)o;
    // Two wrappers are equal whenever their device ids match, whatever other fields they hold.
    return this.getDeviceId() == other.getDeviceId();
  }

  @Override
  public int hashCode() {
    return getDevInfo().hashCode();
  }

}
