package de.telranix.pasw.device.modbusonline.online.numericvalues;

import de.telranix.pasw.device.modbusonline.online.values.BaseOnlineValue;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;

class NumericOnlineValue extends BaseOnlineValue
{
  private final float m_ScaleFactor;
  private final ValueFormat m_ValueFormat;
  
  NumericOnlineValue(ValueType vType, ValueParams valueparams)
  {
    super(vType, valueparams.getModbusAddress());
    m_ScaleFactor = valueparams.getScaleFactor();
    m_ValueFormat = valueparams.getValueFormat();
  }
  
  /**
   * Each format consumes exactly its own width: 2 bytes for 16-bit, 4 for 32-bit and Float, 8 for
   * Int64 and Double. This keeps the following addresses aligned.
   */
  void decodeValue(ByteBuffer bbBuffer)
  {
    if (m_ValueFormat != null)
    {
      switch (m_ValueFormat)
      {
        case Float:
          setValue(bbBuffer.getFloat() * m_ScaleFactor);
          break;
        case UInt16:
          // The raw value is multiplied by the scale factor. For example, a raw 2305 with factor
          // 0.1 gives 230.5.
          setValue((bbBuffer.getShort() & 0xffff) * m_ScaleFactor);
          break;
        case Int16:
          setValue((bbBuffer.getShort() & 0xffffffff) * m_ScaleFactor);
          break;
        case UInt32:
          // Widened to long without sign, so 0xFFFFFFFF becomes 4294967295 rather than -1.
          setValue((bbBuffer.getInt() & 0xffffffffL) * m_ScaleFactor);
          break;
        case Int32:
          setValue((bbBuffer.getInt() & ~0L) * m_ScaleFactor);
          break;
        case Double:
          setValue(bbBuffer.getDouble() * m_ScaleFactor);
          break;
        case Int64:
          setValue(bbBuffer.getLong() * m_ScaleFactor);
          break;
        default:
          // nicht gelesene Daten müssen entfernt werden, da sonst das Buffer Offset nicht mehr stimmt und die
          // Daten an der falschen Position gelesen werden.
          setValue(Float.NaN);
          bbBuffer.getShort();
          break;
      }
    }
    else
    {
      // nicht gelesene Daten müssen entfernt werden, da sonst das Buffer Offset nicht mehr stimmt und die
      // Daten an der falschen Position gelesen werden.
      setValue(Float.NaN);
      bbBuffer.getShort();
    }
  }
}
