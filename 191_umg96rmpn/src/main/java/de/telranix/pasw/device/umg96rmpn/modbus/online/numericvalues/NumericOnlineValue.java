package de.telranix.pasw.device.umg96rmpn.modbus.online.numericvalues;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmpn.modbus.online.values.BaseOnlineValue;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * This is the implementation of an OnlineValue.
 * It contains the ValueType (which belongs to a value in the IEC61850 
 * Data Model) and the corresponding value.
 * 
 * These OnlineValues are normal FLOAT, UINT16, UINT32, INT16 or INT32 values.
 * 
 * These values are scaled on reading. Therefore this OnlineValue contains the
 * scale factor, which was needed, to read this value and create the
 * OnlineValue.
 * 
 */
class NumericOnlineValue extends BaseOnlineValue
{
  /**
   * Both are copied once from the ValueParams in the constructor and never change afterwards.
   */
  private final float m_ScaleFactor;
  private final ValueFormat m_ValueFormat;
  
  /**
   * Constructor
   * 
   * @param vType Type of the Value
   * @param valueparams parameters needed to read and scale the value
   */
  NumericOnlineValue(
    ValueType vType, ValueParams valueparams)
  {
    // The base class takes the modbus address from the same params, so address, scale factor and
    // format always come from one ValueParams.
    super(vType, valueparams);
    m_ScaleFactor = valueparams.getScaleFactor();
    m_ValueFormat = valueparams.getValueFormat();
  }
  
  /**
   * Returns the scaling factor
   * 
   * @return the scaling factor
   */
  public float getScaleFactor()
  {
    // Multiplied with the raw register value on every decode, e.g. raw 2301 times 0.1 gives 230.1.
    return m_ScaleFactor;
  }
  
  /**
   * Returns the value format.
   * 
   * @return the value format
   */
  public ValueFormat getValueFormat()
  {
    // Decides how many bytes the decoder reads and whether the sign is kept.
    return m_ValueFormat;
  }
}
