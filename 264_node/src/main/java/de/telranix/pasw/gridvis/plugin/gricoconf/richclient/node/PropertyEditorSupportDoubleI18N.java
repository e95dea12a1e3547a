package de.telranix.pasw.gridvis.plugin.gricoconf.richclient.node;

import java.beans.PropertyEditorSupport;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * PropertyEditorSupport for double input with locale support.
 * 
 * 
 */
public class PropertyEditorSupportDoubleI18N extends PropertyEditorSupport {
  /**
   * {@link NumberFormat} used to parse/print text.
   */
  private final NumberFormat m_NumberInstance = NumberFormat.getNumberInstance();

  public PropertyEditorSupportDoubleI18N() {
    // Output is rounded to two decimals in the default locale.
    m_NumberInstance.setMaximumFractionDigits(2);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getAsText() {
    Double d = (Double) getValue();
    // A null value is shown as zero.
    double r = 0;
    if (d != null)
      r = d.doubleValue();
    return m_NumberInstance.format(r);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setAsText(final String text) {
    try {
      // The parsed number is stored as double with its full precision.
      setValue(m_NumberInstance.parse(text).doubleValue());
    } catch (ParseException e) {
      // Unparsable text is rejected and the previous value is kept.
      throw new IllegalArgumentException("Not a valid number: " + text, e);
    }
  }
}
