package de.telranix.pasw.device.umg503.storage;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg503.storage.compressedvarbuffer.CompressedVarBuffer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Factory that returns a Bufferreader-object.
 *
 */
public final class BufferContentFactory {

   private BufferContentFactory() {
      // do nothing
   }

   /**
    * Estimate buffer class.
    *
    * @param modbusService the modbus service
    * @return bufferreader
    * @throws IOException error in case of error
    */
   public static AbstractBufferContent estimateBufferClass(final IModbusService modbusService) throws IOException {
      final ByteBuffer bbuffer = ByteBuffer.allocate(300);

      bbuffer.clear();
      // Only 26 bytes are requested, although the buffer holds 300.
      bbuffer.limit(26);
      modbusService.readData((short)15000, bbuffer, null);

      // Register words are unsigned 16-bit values. The mask keeps 0xFFFF as 65535 instead of -1.
      int modeflag = bbuffer.getShort(0) & 0xFFFF;

      // Any mode other than 2 is rejected with an IOException.
      if (modeflag != 2) {
         final String title = Bundle.StorageService_UMG503_WrongBufferConfig();
         final IOException ioexc = new IOException(title);
         throw ioexc;
      }

      int valuecount = (bbuffer.getShort(6) & 0xFFFF);
      // A value count of zero yields null, which BufferReader treats as nothing to read.
      return (valuecount > 0) ? new CompressedVarBuffer(valuecount) : null;
   }
}
