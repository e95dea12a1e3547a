/*
 * Computes an S0-mapped value as the raw online float of the original value type multiplied by the
 * mapping's scaling factor.
 */
package de.telranix.pasw.device.jasic.mappingonlinevalues;

import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * class to return the correct mapped value from OnlineValueParams
 */
public class ValueCalculatorMappedValue extends AbstractValueCalculator
  {
    private final MappedValueParams m_ValueParams;

    public ValueCalculatorMappedValue(final ValueType vType, final MappedValueParams valueParams)
      {
        super (vType);
        m_ValueParams = valueParams;
      }

    @Override
    public float getFloatValue(final IOnlineValueParams onlValParams)
      {
        // Example: with a scaling of 0.5 and a raw value of 200, the mapped value is 100.
        return m_ValueParams.getScaling() * onlValParams.getFloatValue();
      }
  }
