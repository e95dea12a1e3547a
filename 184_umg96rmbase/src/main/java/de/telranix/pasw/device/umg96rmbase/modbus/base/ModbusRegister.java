package de.telranix.pasw.device.umg96rmbase.modbus.base;

/**
 * An abstraction to easily handle a register position changes in a modbus-form read
 */
public class ModbusRegister {
    private int m_ModbusAddr;

    public ModbusRegister(int modbusAddr) {
        m_ModbusAddr = modbusAddr;
    }

    /**
     * Moves the address in place. A negative step moves it back.
     */
    public void incrAddr(int step) {
        m_ModbusAddr += step;
    }

    public int getModbusAddr() {
        return m_ModbusAddr;
    }
}
