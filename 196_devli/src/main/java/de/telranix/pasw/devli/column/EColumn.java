/*
 * Lists the columns a device list can offer, each tied to a supplier of its localized caption; the
 * caption is fetched anew on every getDisplayName call, and toString returns that caption rather
 * than the constant name.
 */
package de.telranix.pasw.devli.column;

import com.google.common.base.CaseFormat;

import java.util.function.Supplier;

public enum EColumn {

  DEVICE_ID(Bundle::DevLi_Column_ID),
  DEVICE_NAME(Bundle::DevLi_Column_DeviceName),
  DEVICE_DESC(Bundle::DevLi_Column_DeviceDesc),
  DEVICE_NAME_DESC(Bundle::DevLi_Column_DeviceNameAndDesc),
  IP_ADDRESS(Bundle::DevLi_Column_IP),
  SERIAL_NUMBER(Bundle::DevLi_Column_SerialNumber),
  DEVICE_TYPE(Bundle::DevLi_Column_DeviceType),
  LAST_SYNC(Bundle::DevLi_Column_LastSync),
  NEXT_SYNC(Bundle::DevLi_Column_NextSync),
  SCHEDULE(Bundle::DevLi_Column_Schedule),
  SERVER_NAME(Bundle::DevLi_Column_ServerName);

  private final Supplier<String> m_DisplayName;

  private EColumn(Supplier<String> displayName) {
    m_DisplayName = displayName;
  }

  public String getDisplayName() {
    return m_DisplayName.get();
  }

  @Override
  public String toString() {
    return getDisplayName();
  }

  public String id() {
    // Converts for example SERIAL_NUMBER to serialNumber with Guava's CaseFormat.
    return CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, name());
  }
}
