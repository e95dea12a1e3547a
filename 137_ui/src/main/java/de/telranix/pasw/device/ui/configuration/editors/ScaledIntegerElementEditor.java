/*
 * Element editor that shows an integer element divided by a configurable divider as a decimal
 * number, and turns edited text back into an integer by multiplying and rounding. With divider 10
 * and one fraction digit, a stored 235 is shown as 23.5 in the default locale's format. Formatting
 * and parsing share one locale-dependent NumberFormat, which shows exactly one fraction digit
 * until setFractionDigits changes it.
 */
package de.telranix.pasw.device.ui.configuration.editors;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.BaseElementEditor;

import java.text.NumberFormat;
import java.text.ParseException;

public class ScaledIntegerElementEditor extends BaseElementEditor<Integer, Element<Integer>> {

  private static final int DEFAULT_DECPLACES = 1;
  private static final long serialVersionUID = 1L;
  private static final String MSG_VALUENOTSET = "Not Set";
  private static final String NAMESPACE = "ScaledIntegerElementEditor";

  private final NumberFormat m_DoubleFormat = NumberFormat.getNumberInstance();
  /**
   * Defaults to 1, meaning no scaling.
   */
  private int m_Divider = 1;
  
  public ScaledIntegerElementEditor() {
    super(NAMESPACE);

    this.m_DoubleFormat.setMaximumFractionDigits(DEFAULT_DECPLACES);
    this.m_DoubleFormat.setMinimumFractionDigits(DEFAULT_DECPLACES);
  }

  public void setFractionDigits(int digits) {
    // Minimum and maximum are set together, so the display always has exactly this many decimals;
    // with 2, the value 235 and divider 10 show as 23.50.
    this.m_DoubleFormat.setMaximumFractionDigits(digits);
    this.m_DoubleFormat.setMinimumFractionDigits(digits);
  }

  public void setDivider(int d){
    m_Divider = d;
  }
  
  protected String getTextFromElement(Element<Integer> element) {
    // Multiplying by 1.0 forces floating-point division, so 235 with divider 10 gives 23.5 rather
    // than 23; a missing element or value shows "Not Set".
    return element != null && element.getValue() != null ? 
            this.m_DoubleFormat.format(element.getValue() * 1.0 / m_Divider) : MSG_VALUENOTSET;
  }

  @Override
  protected Integer convertText2Value(String editText) throws ParseException {
    // Reverses the scaling: "23.5" times 10 rounds to 235. The product is a double; values beyond
    // the int range saturate at its limits.
    return (int) Math.floor(this.m_DoubleFormat.parse(editText).doubleValue() * m_Divider + 0.5);
  }

  @Override
  protected void storeInputToElement(Element<Integer> element, Integer value, boolean previousGUIInputWasFaulty) {
    if (previousGUIInputWasFaulty) {
      /* After faulty input, first store a different value (-1 if there is none) before the actual one */
      element.setValue(value == null ? -1 : value - 1);
    }
    // The actual value is always stored last, after the extra write made for faulty input.
    element.setValue(value);
  }
}
