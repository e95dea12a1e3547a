/*
 * Derives lower and upper voltage bounds around a given voltage for the EN50160 test case fixed at
 * construction, widening them from 10 to 15 percent in some cases. Subclasses supply isLowVoltage,
 * which picks the upper factor in the Percent_100 case.
 */
package de.telranix.pasw.reporting.impl.common.tester;

public abstract class AbstractEN50160VoltageTestBarriers
{

  private final EN50160VoltageTestCase m_TestParams;

  public AbstractEN50160VoltageTestBarriers(EN50160VoltageTestCase testCase)
  {
    m_TestParams = testCase;
  }

  public EN50160VoltageTestCase getTestCase()
  {
    return m_TestParams;
  }

  /**
   * Only getHigher calls this, and only for Percent_100.
   */
  abstract public boolean isLowVoltage(float voltage);

  public double getLower(float voltage)
  {

    double factor;
    switch (m_TestParams)
    {
      case Percent_100:
      case REMOTE_CUSTOMERS:
      {
        // extended range +/- 15%
        factor = 0.15D;
        break;
      }
      case INDIVIDUAL:
      case Percent_95:
      case Percent_99:
      default:
      {
        // voltage range = +/- 10%
        factor = 0.10D;
        break;
      }
    }
    // For example, 230 V with factor 0.15 gives 195.5 V, and with 0.10 gives 207 V.
    return voltage - (voltage * factor);
  }

  public double getHigher(float voltage)
  {
    double factor;
    switch (m_TestParams)
    {
      case Percent_100:
      {
        // normal range +/- 10%
        //
        // extended range: -15% ; +10%
        factor = isLowVoltage(voltage) ? 0.10D : 0.15D;
        break;
      }
      case REMOTE_CUSTOMERS:
      case INDIVIDUAL:
      case Percent_95:
      case Percent_99:
      default:
      {
        // voltage range = +/- 10%
        factor = 0.10D;
        break;
      }
    }
    // For example, 230 V with factor 0.10 gives 253 V.
    return voltage + (voltage * factor);
  }

}
