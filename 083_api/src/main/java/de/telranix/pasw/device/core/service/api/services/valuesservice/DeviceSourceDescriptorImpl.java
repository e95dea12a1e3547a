/*
 * Wraps a non-null ID string as a device source descriptor; equality, hash code and text all come
 * from that string alone.
 */
package de.telranix.pasw.device.core.service.api.services.valuesservice;

import java.util.Objects;

/**
 * A {@link IDeviceSourceDescriptor} identified by its ID string alone; equal ID strings give equal
 * descriptors.
 */
public class DeviceSourceDescriptorImpl implements IDeviceSourceDescriptor {

  private final String m_IDString;

  public DeviceSourceDescriptorImpl(String idString) {
    // A null ID throws NullPointerException here, so equals and hashCode never meet a null.
    m_IDString = Objects.requireNonNull(idString);
  }

  @Override
  public String getIDString() {
    return m_IDString;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof IDeviceSourceDescriptor)) {
      return false;
    }
    // Accepts any IDeviceSourceDescriptor implementation, not only this class, and compares just
    // the ID strings.
    return m_IDString.equals(((IDeviceSourceDescriptor) obj).getIDString());
  }

  @Override
  public int hashCode() {
    return m_IDString.hashCode();
  }

  @Override
  public String toString() {
    return m_IDString;
  }
}
