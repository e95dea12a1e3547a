package de.telranix.pasw.device.umg20cm.modbus.storage;

import de.telranix.pasw.device.umg20cm.halfprecision.HalfPrecisionMath;

import java.nio.ByteBuffer;
import java.util.function.Function;

/**
 * Enthält Dekodierer für die gespeicherten Werte mit unterschiedlichem
 * Datenformat.
 *
 */
public enum StorageValueFormat {

   /** Der Ringspeicher enthält 32BitFloatingPoint-Daten. **/
   Float32(ByteBuffer::getFloat),
   /** Der Ringspeicher enthält 16BitFloatingPoint-Daten. **/
   Float16(bBuffer -> Float.valueOf(HalfPrecisionMath.toFloat(bBuffer.getShort())));

   /**
    * Each decoder reads relative to the buffer position and advances it by 4 bytes for Float32 and
    * by 2 bytes for Float16.
    */
   private final Function<ByteBuffer, Float> m_Decoder;

   /**
    * Erzeugt eine Konstante mit dem übergebenen Decoder.
    *
    * @param decoder
    *           Diese Methode wird verwendet um die Daten in den Buffern in die
    *           Zahlenwerte zu wandeln.
    */
   StorageValueFormat(Function<ByteBuffer, Float> decoder) {
      m_Decoder = decoder;
   }

   /**
    * Dekodiert den nächsten Wert aus dem Buffer.
    *
    * @param bBuffer Die Bytes mit der gewünschten Endianness.
    * @return Der gelesene Wert.
    */
   public float decodeValue(ByteBuffer bBuffer) {
      // Byte order comes from the buffer, so the caller must set it before decoding. Half
      // precision values are widened to float.
      return m_Decoder.apply(bBuffer).floatValue();
   }
}
