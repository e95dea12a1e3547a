/*
 * Immutable pair of register addresses marking a span; ValueMap.getAddressRangeContent treats both
 * ends as part of the range.
 */
package de.telranix.pasw.device.prodata.modbus.valuemaps;

public class AddressRange {
  final int m_StartAddress;
  final int m_LastAddress;

  public AddressRange(int startAddress, int lastAddress) {
    m_StartAddress = startAddress;
    m_LastAddress = lastAddress;
  }

  public int getLastAddress() {
    return m_LastAddress;
  }

  public int getStartAddress() {
    return m_StartAddress;
  }
}
