/*
 * Extends ValueParams with a Types channel, so that the value and type together can be turned into
 * a ValueType key for lookups.
 */
package de.telranix.pasw.device.umg20cm.valuemapsdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

public class ValueTypeParams extends ValueParams
{
  private final Types m_Type;

  public ValueTypeParams(ValueParams valueparams, Types type)
  {
    super(valueparams);
    m_Type = type;
  }

  public ValueTypeParams(int        address,
                         Values       value,
                         Types        type,
                         ValueSubType valuesubtype,
                         Float        scalefactor,
                         ValueFormat  valueformat)
  {
    super(address, value, valuesubtype, scalefactor, valueformat);
    m_Type = type;
  }

  public ValueType getValueType()
  {
    // Creates the ValueType anew on each call from the stored value and type; it is not kept in a
    // field.
    return ValueType.valueOf(getValue(), m_Type);
  }
}
