package de.telranix.pasw.device.jasic.mappingonlinevalues;

import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/*
 * Abstract super class for return the 'value' of a ValueType for an OnlineValueParams
 * influenced by mapping of s0 or BitCoded in online values
 */
public abstract class AbstractValueCalculator
  {
    /**
     * The target type that the computed value is written to, not the type read from the device.
     */
    private final ValueType                 m_ValueType;

    public AbstractValueCalculator(final ValueType valueType)
      {
        m_ValueType = valueType;
      }

    public ValueType getValueType()
      {
        return m_ValueType;
      }

    /**
     * Derives the target value from one raw online reading.
     */
    public abstract float getFloatValue(IOnlineValueParams onlValueParams);

  }
