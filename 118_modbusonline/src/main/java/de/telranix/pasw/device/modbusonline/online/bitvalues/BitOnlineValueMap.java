/*
 * Tracks the bit-coded value types being read and turns register contents into 0/1 values. Two
 * indexes are kept in step under the object's lock: one from value type to value, and one from
 * register address to the set of values sharing that register, together with the register's
 * format. During a packet read, decodeAddressValues reads the register in that format and tests
 * every value in its set against it. Addresses without a set are skipped one register at a time.
 */
package de.telranix.pasw.device.modbusonline.online.bitvalues;

import de.telranix.pasw.device.modbusonline.online.values.BaseOnlineValue;
import de.telranix.pasw.device.modbusonline.online.values.IOnlineValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IBitValueMap;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.DecodeOption;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.BitValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BitOnlineValueMap implements IOnlineValueMap
{
  private final Map<Integer, BitOnlineValueSet> m_Addr2Values = new ConcurrentHashMap<>(1);
  private final Map<ValueType, BitOnlineValue> m_VType2Value = new ConcurrentHashMap<>(1);

  private final IBitValueMap<BitValueParams> m_BitValueMap;

  public BitOnlineValueMap(IBitValueMap<BitValueParams> bitValueMap)
  {
    m_BitValueMap = bitValueMap;
  }

  @Override
  public BaseOnlineValue addValueType(ValueType vType)
  {
    // Only the first params entry is used; a type with none is not added and null is returned.
    BitValueParams valueparam = m_BitValueMap.getValueParams(vType).stream().findFirst().orElse(null);
    return (valueparam == null) ? null : addBitCodedValue(vType, valueparam);
  }

  private BaseOnlineValue addBitCodedValue(ValueType vType, BitValueParams valueparam)
  {
    BitOnlineValue onlValue;
    synchronized (this)
    {
      int modbusAddress = valueparam.getModbusAddress();
      BitOnlineValueSet onlineValueSet = addModbusAddress(modbusAddress);
      // computeIfAbsent keeps an existing value, so adding the same type twice returns the same
      // object.
      onlValue = m_VType2Value.computeIfAbsent(vType, vt -> new BitOnlineValue(vt, valueparam));
      onlineValueSet.addValue(vType, onlValue);
    }
    return onlValue;
  }

  private BitOnlineValueSet addModbusAddress(int modbusAddress)
  {
    // The register's format is looked up once, when the first value at that address is added.
    return m_Addr2Values.computeIfAbsent(modbusAddress, addr -> new BitOnlineValueSet(m_BitValueMap.addr2ValueFormat(addr)));
  }

  @Override
  public void removeValueType(ValueType vType)
  {
    synchronized (this)
    {
      BitOnlineValue onlValue = m_VType2Value.remove(vType);
      if (onlValue != null)
      {
        int modbusAddress = onlValue.getModbusAddress();
        BitOnlineValueSet onlValSet = m_Addr2Values.get(modbusAddress);
        if (onlValSet != null)
        {
          onlValSet.removeValue(vType);
          // Dropping an emptied set makes later reads skip this register instead of decoding it.
          if (!onlValSet.containsValues())
          {
            m_Addr2Values.remove(modbusAddress);
          }
        }
      }
    }
  }

  @Override
  public void decodeAddressValues(ByteBuffer bbBuffer, int modbusAddress)
  {
    BitOnlineValueSet onlValSet = m_Addr2Values.get(modbusAddress);
    if (onlValSet != null)
    {
      onlValSet.decodeValues(bbBuffer);
    }
    else
    {
      // Consumes one register so the caller's address counter still advances by one.
      bbBuffer.getShort(); // leere Werte skippen
    }
  }

  private static final class BitOnlineValueSet
  {
    private final ValueFormat m_ValueFormat;
    private final Map<ValueType, BitOnlineValue> m_OnlineValues;
    
    private BitOnlineValueSet(ValueFormat valueFormat)
    {
      m_ValueFormat = valueFormat;
      m_OnlineValues = new HashMap<>();
    }
    
    private void addValue(ValueType vType, BitOnlineValue onlValue)
    {
      synchronized (m_OnlineValues)
      {
        m_OnlineValues.put(vType, onlValue);
      }
    }
    
    private void removeValue(ValueType vType)
    {
      synchronized (m_OnlineValues)
      {
        m_OnlineValues.remove(vType);
      }
    }
    
    private boolean containsValues()
    {
      synchronized (m_OnlineValues)
      {
        return !m_OnlineValues.isEmpty();
      }
    }
    
    private void decodeValues(ByteBuffer bbBuffer)
    {
      if (m_ValueFormat != null)
      {
        switch (m_ValueFormat)
        {
          case UInt32:
            // Reads 4 bytes, so the caller advances two registers.
            decodeValueInternal(bbBuffer.getInt());
            break;
          case UInt16:
            // Masked to 0..65535, so a raw short of -1 becomes 65535.
            decodeValueInternal(bbBuffer.getShort() & 0xffff);
            break;
          default:
            // Other formats skip one register and leave the values unchanged.
            bbBuffer.getShort(); // leere Werte skippen
            break;
        }
      }
      else
      {
        bbBuffer.getShort(); // leere Werte skippen
      }
    }

    private void decodeValueInternal(int patternmask)
    {
      Collection<BitOnlineValue> onlineValues;
      synchronized (m_OnlineValues)
      {
        // Copied under the lock so the values are set without holding it while adds or removes go
        // on.
        onlineValues = new ArrayList<>(m_OnlineValues.values());
      }
      for (BitOnlineValue onlValue : onlineValues)
      {
        boolean status = decodeState(patternmask, onlValue);

        float value = (status) ? 1 : 0;
        onlValue.setValue(value);
      }
    }

    private boolean decodeState(int readValue, BitOnlineValue onlValue)
    {
      // Value mode is true only on an exact match: pattern 5 matches reading 5 but not 7. Bit mode
      // is true when any pattern bit is set: reading 7 with pattern 4 gives 4, so true, while
      // pattern 8 gives 0, so false.
      if (DecodeOption.DECODE_ACCORDING_TO_VALUE.equals(onlValue.getDecodeOption()))
      {
        int requestedValue = onlValue.getBitPattern();
        return (readValue == requestedValue); // decode according to value
      }
      else
      {
        int bitPattern = onlValue.getBitPattern();
        return ((readValue & bitPattern) != 0); // decode according to bits
      }
    }
  }
}
