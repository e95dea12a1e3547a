/*
 * Pairs a JasperReports data source with its parameter map, as produced by a report's Callable;
 * both are stored as given and returned unchanged.
 */
package de.telranix.pasw.reporting;

import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;

public class ReportingData {
  private final JRDataSource m_Datasource;
  private final Map<String, Object> m_Parameters;

  public ReportingData(JRDataSource datasource, Map<String, Object> paramaters) {
    this.m_Datasource = datasource;
    this.m_Parameters = paramaters;
  }

  public JRDataSource getDatasource() {
    return m_Datasource;
  }

  public Map<String, Object> getParameters() {
    return m_Parameters;
  }
}
