/*
 * Lists the value encodings a Modbus value can have, each with the number of 16-bit registers it
 * takes, e.g. FLOAT takes two and DOUBLE four.
 */
package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;

import java.util.Optional;

public enum ModbusValueFormat
{
  FLOAT (2),
  DOUBLE(4),
  SHORT(1),               // Short 16 bit word, signed
  SHORTUNSIGNED(1),       // Short 16 bit word, unsigned
  INTEGER(2),             // Integer 32 bit word, signed
  INTEGERUNSIGNED(2),     // Integer 32 bit word, unsigned
  LONGINTEGER(4),         // Longint 64 bit word
  STATUSBIT(0);           // Status bit
 
  private final int m_RegisterCount;

  private static final String PROPERTY_VALUEFORMAT = "PROPERTY_VALUEFORMAT";

  ModbusValueFormat(int registerCount)
  {
    m_RegisterCount = registerCount;
  }
  
  public static String getPropNameValueFormat()
  {
    return PROPERTY_VALUEFORMAT;
  }

  @Override
  public String toString()
  {
    // Display text is looked up by key, e.g. "ModbusValueFormat.SHORT".
    return ResourceTool.getResource("ModbusValueFormat." + name());
  }

  private int getRegisterCountInternal()
  {
    return m_RegisterCount;
  }
  
  /**
   * Both null and STATUSBIT give zero registers, so callers advancing an address by this result
   * stay on the same address for them.
   */
  public static int getRegisterCount(ModbusValueFormat valueformat)
  {
    return Optional
            .ofNullable(valueformat)
            .map(valformat -> valformat.getRegisterCountInternal())
            .orElse(0);
  }
}
