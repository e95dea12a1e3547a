package de.telranix.pasw.reporting.impl.common;

import de.telranix.pasw.reporting.core.api.IReportingData;

import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;

/**
 * Holds the data source, parameters and summary of a report.
 */
public class ReportingData implements IReportingData {

  /**
   * None of the values are checked, so any of them may be null.
   */
  private final JRDataSource m_Datasource;
  private final Map<String, Object> m_Parameters;
  private final String m_Summary;

  /**
   * All that is needed for starting a report.
   *
   * @param datasource
   * @param parameters
   * @param summary
   */
  public ReportingData(JRDataSource datasource, Map<String, Object> parameters, String summary) {
    this.m_Datasource = datasource;
    // The map is kept as passed in, so later changes by the caller show up in the report
    // parameters.
    this.m_Parameters = parameters;
    this.m_Summary = summary;
  }

  @Override
  public JRDataSource getDatasource() {
    return m_Datasource;
  }

  @Override
  public Map<String, Object> getParameters() {
    return m_Parameters;
  }

  @Override
  public String getSummary() {
    return m_Summary;
  }
}
