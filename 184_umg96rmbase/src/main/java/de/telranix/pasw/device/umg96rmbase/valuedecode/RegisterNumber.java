/*
 * Mutable Modbus register counter that the decoders advance by how many 16-bit registers each
 * decoded value occupied.
 */
package de.telranix.pasw.device.umg96rmbase.valuedecode;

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
	
	public int incrRegister(int incr)
	{
		m_ModbusRegister += incr;
		return m_ModbusRegister;
	}
}
