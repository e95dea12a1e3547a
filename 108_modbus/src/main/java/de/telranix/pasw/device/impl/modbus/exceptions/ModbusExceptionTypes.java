/*
 * Maps numeric Modbus exception codes to enum constants, each carrying its code, with valueOf(int)
 * looking the constant up in a fixed map.
 */
package de.telranix.pasw.device.impl.modbus.exceptions;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum ModbusExceptionTypes
  {
  ILLEGAL_FUNCTION(0x1),
  ILLEGAL_DATA_ADDRESS(0x2), 
  ILLEGAL_DATA_VALUE(0x3), 
  SLAVE_DEVICE_FAILURE(0x4),
  GATEWAY_TARGET_DEVICE_FAILED_TO_RESPOND(0xB);

  private final int m_Value;
  /**
   * Keys must repeat the constructor codes, since lookups use this map, not m_Value.
   */
  private static final Map<Integer, ModbusExceptionTypes> MAP = ImmutableMap.<Integer , ModbusExceptionTypes>builder()
    .put(0x01, ILLEGAL_FUNCTION)
    .put(0x02, ILLEGAL_DATA_ADDRESS)
    .put(0x03, ILLEGAL_DATA_VALUE)
    .put(0x04, SLAVE_DEVICE_FAILURE)
    .put(0x0B, GATEWAY_TARGET_DEVICE_FAILED_TO_RESPOND)
    .build();

  private ModbusExceptionTypes(int value)
    {
    m_Value = value;
    }

  public int getExceptionCode()
    {
    return m_Value;
    }

  /**
   * Unlisted codes, e.g. 0x05, return null.
   */
  public static ModbusExceptionTypes valueOf(int value)
    {
    return MAP.get(value);
    }
  }
