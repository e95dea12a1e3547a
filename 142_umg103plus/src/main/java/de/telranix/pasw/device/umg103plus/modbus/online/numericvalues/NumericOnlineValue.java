/*
 * Decodes one Modbus reading from a byte buffer according to the value's configured format,
 * multiplies it by its scale factor and stores the result as this online value. The buffer
 * position moves by exactly the bytes read, so a caller decoding several values in a row depends
 * on each format's width.
 */
package de.telranix.pasw.device.umg103plus.modbus.online.numericvalues;

import de.telranix.pasw.device.umg103plus.modbus.online.values.BaseOnlineValue;
import de.telranix.pasw.device.umg103plus.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;

class NumericOnlineValue extends BaseOnlineValue {

  private final float m_ScaleFactor;
  private final ValueFormat m_ValueFormat;

  
  NumericOnlineValue(ValueType vType, ValueParams valueparams) {
    super(vType, valueparams);
    m_ScaleFactor = valueparams.getScaleFactor();
    m_ValueFormat = valueparams.getValueFormat();
  }


  void decodeValue(ByteBuffer bbBuffer) {
    if (m_ValueFormat != null) {
      switch (m_ValueFormat) {
        case Float:
          setValue(bbBuffer.getFloat() * m_ScaleFactor);
          break;
        case UInt16:
          setValue((bbBuffer.getShort() & 0xFFFF) * m_ScaleFactor);
          break;
        case Int16:
          // The mask keeps the sign, so raw 0xFFFF decodes as -1, while the UInt16 branch above
          // gives 65535 for the same bytes.
          setValue((bbBuffer.getShort() & 0xFFFFFFFF) * m_ScaleFactor);
          break;
        case UInt32:
          setValue((bbBuffer.getInt() & 0xFFFFFFFFL) * m_ScaleFactor);
          break;
        case Int32:
          setValue((bbBuffer.getInt() & ~0L) * m_ScaleFactor);
          break;
        case Double:
          setValue(bbBuffer.getDouble() * m_ScaleFactor);
          break;
        default:
          //Unexpected ValueFormat
          setValue(Float.NaN);
          // Skips one 16-bit register so the following values stay aligned.
          bbBuffer.getShort();
      }
    } else {//ValueFormat was not found
      setValue(Float.NaN);
      bbBuffer.getShort();
    }
  }
}
