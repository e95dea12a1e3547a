package de.telranix.pasw.opcua.impl.groupdevice.services;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reference-counted online value.
 * <p>
 * The references are counted atomically with an AtomicInteger, the value is
 * held in a Double object.
 */
public class BaseImplOnlineValue
{
  /**
   * Starts at 0 and has no lower bound. Unmatched removeReference calls make it negative.
   */
  private final AtomicInteger m_RefCounter = new AtomicInteger( 0 );

  /**
   * Stays NaN until the first setValue.
   */
  private Double m_Value = Double.NaN;

  public BaseImplOnlineValue()
  {
  }

  public int addReference()
  {
    return m_RefCounter.incrementAndGet();
  }

  public int removeReference()
  {
    return m_RefCounter.decrementAndGet();
  }

  public float getValue()
  {
    // Narrows the double to float. After setValue((Double) null), this throws
    // NullPointerException.
    return m_Value.floatValue();
  }

  public void setValue( final float value )
  {
    m_Value = Double.valueOf( value );
  }

  public void setValue( final Double value )
  {
    m_Value = value;
  }

}
