/*
 * Holds one Modbus register address together with the value type and min/max variant read from it.
 * All three fields are final and set only in the constructor.
 */
package de.telranix.pasw.device.umg103.modbus.valuemaps;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.values.MinMaxEnum;

public class ValueSpecification {
    private final int m_ModbusAddress;
    private final ValueType m_ValueType;
    private final MinMaxEnum m_MinMax;

    /**
     * No argument is checked, so a null type, a null min/max value or a negative address is stored
     * as given.
     */
    public ValueSpecification(int address, ValueType vtype, MinMaxEnum minmax) {
        m_ModbusAddress = address;
        m_ValueType = vtype;
        m_MinMax = minmax;
    }

    public MinMaxEnum getMinMax() {
        return m_MinMax;
    }

    public int getModbusAddress() {
        return m_ModbusAddress;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }
}
