package de.telranix.pasw.reporting.impl.common.tester;

/**
 * Enumeration to enumerate the different supported voltage test cases.
 */
public enum EN50160VoltageTestCase
{
  Percent_95(95),
  Percent_99(99),
  Percent_100(100),
  /**
   * Three cases share 100, so the percentage alone does not identify the case.
   */
  REMOTE_CUSTOMERS(100),
  INDIVIDUAL(100);

  private final int m_Percent;

  private EN50160VoltageTestCase(int percent)
  {
    m_Percent = percent;
  }

  public int getPercentage()
  {
    return m_Percent;
  }

}
