/*
 * Decodes a block of received Modbus registers into online values. The address range supplies the
 * start, last address and value types to the base packet. The online value map does the
 * per-address decoding. readValues walks the bytes register by register and lets the map consume
 * as many bytes as each address needs.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.online;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.MappedValue;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmpn.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.function.BiConsumer;

public class OnlineDataPacket
   extends de.telranix.pasw.device.umg96rmbase.modbus.tools.OnlineDataPacket
{
   private ByteBuffer m_BbData = ByteBuffer.allocate(0);
   private final IOnlineValueMap m_ValueMap;
   
   public OnlineDataPacket(IDevice device, AddressRange addrRange, IOnlineValueMap valueMap)
   {
      super(device, addrRange.getStartAddress(), addrRange.getLastAddress(), addrRange.getValueTypes());
      m_ValueMap = valueMap;
   }

   /**
    * Read the received values into the internal value map.
    */
   public void readValues()
      throws IOException
   {
      ByteBuffer bbBuffer = getValues();
      // Modbus sends register contents high byte first.
      bbBuffer.order(ByteOrder.BIG_ENDIAN);

      int bufferpos;
      int address              = getStartRegister();
      int endaddress           = getLastRegister();
      while (bbBuffer.hasRemaining() && (address <= endaddress))
      {
         bufferpos = bbBuffer.position();
         m_ValueMap.decodeAddressValues(bbBuffer, address);
         // Each register holds two bytes, so the bytes the map consumed divided by two gives the
         // registers covered. For example, a 32-bit value consumes 4 bytes and moves the address
         // on by 2. Each map call must consume bytes for the address to advance.
         address += (bbBuffer.position() - bufferpos)/2;
      }
   }

   /**
    * Hands the received data buffer to the given decoding function.
    *
    * @param specialDecode - function that does the decoding from the data buffer
    */
   public void readValues(BiConsumer<de.telranix.pasw.device.umg96rmbase.modbus.tools.OnlineDataPacket, ByteBuffer> specialDecode)
      throws IOException
   {
      ByteBuffer bbBuffer = getValues();
      bbBuffer.order(ByteOrder.BIG_ENDIAN);

      int address              = getStartRegister();
      int endaddress           = getLastRegister();
      while (bbBuffer.hasRemaining() && (address <= endaddress))
      {
         address += 2;
      }

      specialDecode.accept(this, bbBuffer);
   }
   public void readValues(Map<ValueType, MappedValue> mappedValues)
      throws IOException
   {
      readValues();
   }
}
