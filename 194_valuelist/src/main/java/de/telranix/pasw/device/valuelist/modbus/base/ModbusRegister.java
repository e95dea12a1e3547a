/*
 * Mutable Modbus address, used as a read cursor that callers advance with incrAddr.
 */
package de.telranix.pasw.device.valuelist.modbus.base;

public class ModbusRegister {
  private int m_ModbusAddr;

  public ModbusRegister(int modbusAddr) {
    m_ModbusAddr = modbusAddr;
  }

  public void incrAddr(int step) {
    m_ModbusAddr += step;
  }

  public int getModbusAddr() {
    return m_ModbusAddr;
  }
}
