package de.telranix.pasw.device.prophi.modbus;

import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.WrongSerialNumberException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class handles the device version and formats matching to the prophi for Modbus.
 * 
 */
public class DeviceVersionInfo
{
/**
 * The map from Version to number of relay outputs.
 */
  private final static Map<Integer, Integer> MAP_VERSION2RELAIS;
/**
 * The map from Version to number of thyristor outputs.
 */
  private final static Map<Integer, Integer> MAP_VERSION2THYRISTOR;
/**
 * The versions with an alarm output.
 */
  private final static Set<Integer> SET_VERSION2ALARM;
  /**
   * All maps and sets are keyed by the low six bits of the version word (version & 0x3F).
   */
  static
  {
    final Map<Integer, Integer> t_Map = new HashMap<Integer, Integer>();

    t_Map.put(0x30, 12);
    t_Map.put(0x31, 6);

    t_Map.put(0x18, 6);
    t_Map.put(0x19, 3);

    t_Map.put(0x0C, 3);

    // A version missing from this map yields 0 relays.
    MAP_VERSION2RELAIS = Collections.unmodifiableMap(t_Map);
  }

  static
  {
    final Map<Integer, Integer> t_Map = new HashMap<Integer, Integer>();

    t_Map.put(0x31, 6);
    t_Map.put(0x32, 12);

    t_Map.put(0x19, 3);
    t_Map.put(0x1A, 6);

    t_Map.put(0x0E, 3);

    // A version missing from this map yields 0 thyristors.
    MAP_VERSION2THYRISTOR = Collections.unmodifiableMap(t_Map);
  }

  static
  {
    final Set<Integer> t_Set = new HashSet<Integer>();

    t_Set.add(0x30);
    t_Set.add(0x31);
    t_Set.add(0x32);
    t_Set.add(0x18);
    t_Set.add(0x19);
    t_Set.add(0x1A);

    SET_VERSION2ALARM = Collections.unmodifiableSet(t_Set);
  }

  static
  {
    final Map<Integer, Boolean> t_Map = new HashMap<Integer, Boolean>();

    t_Map.put(0x30, Boolean.TRUE);
    t_Map.put(0x31, Boolean.TRUE);
    t_Map.put(0x32, Boolean.TRUE);
  }

  /**
   * The serial number, first part.
   */
  private int m_SereNum1;
  /**
   * The serial number, second part.
   */
  private int m_SereNum2;
  /**
   * Number of relais outputs.
   */
  private int m_RelaisAus;

  /**
   * Number of thyristors.
   */
  private int m_ThyristorAus;

  /**
   * Has the prophi an Alarm output.
   */
  private boolean m_AlarmAus;

  /**
   * Reads the Device Info from the prophi and writes the serial number into the attributes. The serial number will be used for some kind
   * of sync check.
   *
   * @param p_ModbusService
   *          The ModbusService to use.
   * @param p_ByteBuffer
   *          A ByteBuffer for internal use. No positions must be set inside this {@link ByteBuffer}.
   * @throws IOException
   *           If an Communication Error occur, or only a partial Message is read.
   * @throws WrongSerialNumberException
   *           If the serial number isn't matching with the prophi (not a prophi).
   */
  public void readDeviceInfo(final IModbusService p_ModbusService, final ByteBuffer p_ByteBuffer) throws IOException, WrongSerialNumberException
  {
    // Eight bytes are needed, because the fields are read at byte offsets 2, 4 and 6 as two-byte
    // values.
    p_ByteBuffer.limit(8);
    p_ModbusService.readData((short) 0x4690, p_ByteBuffer, null);

    // The absolute reads ignore the buffer position. Masking with 0xffff turns the signed short
    // into 0..65535, so (short) 0xFFFF gives 65535 and not -1.
    m_SereNum1 = p_ByteBuffer.getShort(2) & 0xffff;
    m_SereNum2 = p_ByteBuffer.getShort(4) & 0xffff;
    // Integer division, so only first parts from 6600 to 6699 pass. For example, 6612 / 100 = 66.
    if (66 != m_SereNum1 / 100)
    {
      // The serial fields are stored before this check, so they still hold the rejected number
      // when this is thrown.
      throw new WrongSerialNumberException(String.format("%04d-%04d", m_SereNum1, m_SereNum2));
    }

    final int t_Version = p_ByteBuffer.getShort(6) & 0xffff;
    // Example: a version word of 0x71 masks to 0x31. That gives 6 relays, 6 thyristors and an
    // alarm output.
    if (MAP_VERSION2RELAIS.containsKey(0x3F & t_Version))
    {
      m_RelaisAus = MAP_VERSION2RELAIS.get(0x3F & t_Version);
    }
    else
    {
      m_RelaisAus = 0;
    }
    if (MAP_VERSION2THYRISTOR.containsKey(0x3F & t_Version))
    {
      m_ThyristorAus = MAP_VERSION2THYRISTOR.get(0x3F & t_Version);
    }
    else
    {
      m_ThyristorAus = 0;
    }
    if (SET_VERSION2ALARM.contains(0x3F & t_Version))
    {
      m_AlarmAus = true;
    }
    else
    {
      m_AlarmAus = false;
    }
  }

  /**
   * Returns the first part of the serial number.
   *
   * @return The first part of the serial number.
   */
  public int getSereNum1()
  {
    return m_SereNum1;
  }

  /**
   * Returns the seconds part of the serial number.
   *
   * @return The seconds part of the serial number.
   */
  public int getSereNum2()
  {
    return m_SereNum2;
  }

  /**
   * Returns if the prophi has an Alarm Ausgang.
   *
   * @return if the prophi has an Alarm Ausgang.
   */
  public boolean hasAlarmAus()
  {
    return m_AlarmAus;
  }

  /**
   * Returns the number of Relais. Return 0 if not Relais output.
   *
   * @return number of relais.
   */
  public int getNrRelaisAus()
  {
    return m_RelaisAus;
  }

  /**
   * Returns the number of Thyristor. Return 0 if not Thyristor output.
   *
   * @return number of thyristor.
   */
  public int getNrThyristorAus()
  {
    return m_ThyristorAus;
  }

}
