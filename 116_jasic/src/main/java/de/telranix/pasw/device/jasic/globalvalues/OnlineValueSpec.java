/*
 * Immutable record that ties one value type to the format and slot position needed to decode that
 * value from an online-data buffer; getValue passes the position unchanged to the format's
 * getFloatValue.
 */
package de.telranix.pasw.device.jasic.globalvalues;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;

public class OnlineValueSpec {

  // Settings
  private final ValueType m_ValueType;
  private final ValueFormatGlobalValues m_ValueFormat;
  /**
   * Slot counter from the definition reader: it restarts at 0 whenever the format changes and
   * grows by that format's increment for each definition.
   */
  private final int m_ValuePosition;

  OnlineValueSpec(ValueType vtype, ValueFormatGlobalValues valueformat, int valueposition) {
    m_ValueType = vtype;
    m_ValueFormat = valueformat;
    m_ValuePosition = valueposition;
  }

  /**
   * @return the valuetype
   */
  public ValueType getValueType() {
    return m_ValueType;
  }

  public ValueFormatGlobalValues getValueFormat() {
    return m_ValueFormat;
  }

  public float getValue(ByteBuffer bbuffer) {
    return m_ValueFormat.getFloatValue(bbuffer, m_ValuePosition);
  }

}
