package de.telranix.pasw.device.umg96rmpn.modbus.online.numericvalues;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;

import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * Use this final class to decode ValueType's which are defined in ValueMaps.
 *
 * NumericOnlineValues are defined in the ValueMaps of class ValueMapUMG96RMPN
 */
public final class DecoderNumericValues
{

  private DecoderNumericValues()
  {
  }
  
  /**
   * This method reads an IEEE 754 float or int from the given bytebuffer and
   * scales this value using the scale factor of the online value.
   * 
   */
  static void decodeValue(NumericOnlineValue onlineValue, ByteBuffer bbBuffer)
  {
    // A null online value (unknown address) is allowed: two bytes are skipped and no value is set.
    final Optional<NumericOnlineValue> onlineValueOpt = Optional.ofNullable(onlineValue);
    final ValueFormat valueFormat = onlineValueOpt
                                         .map(NumericOnlineValue::getValueFormat)
                                         .orElse(null);
    float valueTemp;
    if (valueFormat != null)
    {
      // Each branch consumes exactly the width of its format (Float and 32-bit: 4 bytes, 16-bit: 2
      // bytes), so the buffer stays positioned for the next address.
      switch (valueFormat)
      {
        case Float:
          valueTemp = bbBuffer.getFloat();
          break;

        case UInt16:
          // The mask drops sign extension, e.g. 0xFFFF is read as 65535, and with scale 0.1 it
          // becomes 6553.5.
          valueTemp = bbBuffer.getShort() & 0xFFFF;
          break;

        case Int16:
          // The mask is all ones, so the value stays signed.
          valueTemp = bbBuffer.getShort() & 0xFFFFFFFF;
          break;

        case UInt32:
          // Values above 2^24 lose precision when stored in a float.
          valueTemp = bbBuffer.getInt() & 0xFFFFFFFFL;
          break;

        case Int32:
          // (long) 0xFFFFFFFF is -1L, so the value stays signed.
          valueTemp = bbBuffer.getInt() & (long) 0xFFFFFFFF;
          break;

        default:
          valueTemp = Float.NaN;
          bbBuffer.getShort(); // read 2 bytes to be aligned with other values
      }
    }
    else
    {
      valueTemp = Float.NaN;
      bbBuffer.getShort(); // read 2 bytes to be aligned with other values
    }

    if (onlineValueOpt.isPresent())
    {
      final float scaleFactor = onlineValueOpt
                                         .map(NumericOnlineValue::getScaleFactor)
                                         .orElse(Float.NaN);
      onlineValue.setValue(valueTemp * scaleFactor);
    }
  }
}
