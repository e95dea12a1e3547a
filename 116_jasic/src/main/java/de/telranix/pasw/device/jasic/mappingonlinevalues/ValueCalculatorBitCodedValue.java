/*
 * Computes a target value by taking the bits selected by a stored bit pattern from the raw online
 * value of its source type.
 */
package de.telranix.pasw.device.jasic.mappingonlinevalues;

import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineValueParams;
import de.telranix.pasw.device.jasic.valuedeclarations.BitCodedValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/*
 * class to return the correct bitvalue from OnlineValueParams
 */
public class ValueCalculatorBitCodedValue extends AbstractValueCalculator
  {
    private final BitCodedValueParams m_ValueParams;

    public ValueCalculatorBitCodedValue(final ValueType valueType, final BitCodedValueParams valueParams)
      {
        super (valueType);
        m_ValueParams = valueParams;
      }

    @Override
    public float getFloatValue(final IOnlineValueParams onlValueParams)
      {
        // Only the bit pattern of the params is used here; the raw float value of onlValueParams
        // is not read.
        return onlValueParams.getBitValue(m_ValueParams.getBitPattern());
      }

  }
