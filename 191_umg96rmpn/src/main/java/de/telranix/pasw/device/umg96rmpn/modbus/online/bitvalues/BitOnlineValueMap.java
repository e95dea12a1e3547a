/*
 * Keeps the bit-coded online values that are currently requested and decodes them from received
 * Modbus data. Each value type is registered with its parameters, and values are grouped by Modbus
 * address so that one register read sets every value tied to it. Adding and removing lock the
 * whole map so both tables change together, while decoding reads the address table without that
 * lock and each group guards its own values.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.online.bitvalues;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmpn.modbus.online.values.BaseOnlineValue;
import de.telranix.pasw.device.umg96rmpn.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg96rmpn.valuemapsbitvalues.BitValueMapUMG96RMPN;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.BitValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BitOnlineValueMap
   implements IOnlineValueMap
{
   /**
    * Maps a Modbus address to the group of values decoded from it; an address stays here only
    * while its group holds values.
    */
   private final Map<Integer, BitOnlineValueSet> m_Addr2Values = new ConcurrentHashMap<>(1);
   private final Map<ValueType, BitOnlineValue> m_VType2Value = new ConcurrentHashMap<>(1);

   @Override
   public BaseOnlineValue addValueType(ValueType vType)
   {
      // Only the first parameter set found for the type is used; a type without bit parameters is
      // not added and null is returned.
      final BitValueParams valueparam = BitValueMapUMG96RMPN.getInstance().getValueParams(vType).stream().findFirst().orElse(null);
      return (valueparam != null) ? addBitCodedValue(vType, valueparam) : null;
   }
   
   private BaseOnlineValue addBitCodedValue(ValueType vType, BitValueParams valueparam)
   {
      final BitOnlineValue onlValue;
      synchronized (this)
      {
         // A type already present keeps its existing value object, so adding it twice does not
         // replace it.
         onlValue = m_VType2Value.computeIfAbsent(vType, valType -> new BitOnlineValue(valType, valueparam));
         
         final int modbusAddress = valueparam.getModbusAddress();
         BitOnlineValueSet onlineValueSet = addModbusAddress(modbusAddress);
         onlineValueSet.addValue(vType, onlValue);
      }
      return onlValue;
   }
   
   private BitOnlineValueSet addModbusAddress(int modbusAddress)
   {
      // The group's register format is looked up once, from the address, when the group is first
      // created.
      return m_Addr2Values.computeIfAbsent(modbusAddress, addr -> new BitOnlineValueSet(BitValueMapUMG96RMPN.getInstance().addr2ValueFormat(addr)));
   }
   
   @Override
   public void removeValueType(ValueType vType)
   {
      synchronized (this)
      {
         final BitOnlineValue onlValue = m_VType2Value.remove(vType);
         if (onlValue != null)
         {
            final int modbusAddress = onlValue.getModbusAddress();
            BitOnlineValueSet onlValSet = m_Addr2Values.get(modbusAddress);
            if (onlValSet != null)
            {
               onlValSet.removeValue(vType);
               if (!onlValSet.containsValues())
               {
                  // Dropping the empty group lets decodeAddressValues treat the address as unused
                  // again.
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
         // One register (two bytes) is skipped so the caller's address stays in step with the
         // buffer.
         bbBuffer.getShort(); // Unused address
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
               case UInt16:
                  // getShort sign-extends, so masking restores the unsigned register; for example
                  // bytes 0x80 0x01 read as -32767 and become 32769.
                  final int patternmask = bbBuffer.getShort() & 0x0000FFFF;
                  decodeValueInternal(patternmask);
                  break;
               case UInt32:
                  // A 32-bit pattern spans two registers and consumes four bytes.
                  decodeValueInternal(bbBuffer.getInt());
                  break;
               default:
                  bbBuffer.getShort(); // Unused address
                  break;
            }
         }
         else
         {
            // Without a known format one register is skipped.
            bbBuffer.getShort(); // Unused address
         }
      }
      
      private void decodeValueInternal(int patternmask)
      {
         final Collection<BitOnlineValue> onlineValues;
         synchronized (m_OnlineValues)
         {
            // The values are copied under the lock and set outside it, so adding or removing
            // during decoding does not disturb the loop.
            onlineValues = new ArrayList<>(m_OnlineValues.values());
         }
         for (BitOnlineValue onlValue : onlineValues)
         {
            final int bitPattern = onlValue.getBitPattern();
            // True only when every bit of the pattern is set: pattern 0x0006 with register 0x000E
            // gives 0x0006, so 1.0; with register 0x0004 gives 0x0004, so 0.0.
            final boolean status = (patternmask & bitPattern) == bitPattern;
            final float value = status ? 1.0F : 0.0F;
            onlValue.setValue(value);
         }
      }
   }

}
