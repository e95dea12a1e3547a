/*
 * A mutable register counter that the static decoders advance by the number of words each value
 * occupies.
 */
package de.telranix.pasw.device.valuelist.valuedecode;

public class RegisterNumber
{

    private int m_ModbusRegister;

    public RegisterNumber(int modbusRegister)
    {

        m_ModbusRegister = modbusRegister;
    }

    public int getModbusRegister()
    {

        return m_ModbusRegister;
    }

    /**
     * Adds incr to the counter and returns the new total. For example, 10 plus 2 returns 12.
     */
    public int incrRegister(int incr)
    {

        m_ModbusRegister += incr;
        return m_ModbusRegister;
    }
}
