/*
 * Adapts a report class to IReportSupport by reading its name and description through reflection
 * and creating instances with its no-argument constructor; every report counts as licensed.
 */
package de.telranix.pasw.reporting.impl;

import de.telranix.pasw.reporting.IReport;
import de.telranix.pasw.reporting.IReportSupport;

public class ClassReportSupport
implements IReportSupport {


  private final Class<? extends IReport> m_ReportClass;

  public ClassReportSupport(Class<? extends IReport> reportClass) {
    this.m_ReportClass = reportClass;
  }

  @Override
  public String getDisplayName() {
    String displayName = "";
    try {
      // invoke(null) needs getName to be a static method declared on this class itself; on any
      // failure the empty string is returned.
      displayName = m_ReportClass.getDeclaredMethod("getName").invoke(null).toString();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return displayName;
  }

  @Override
  public String getDescription() {
    String description = "";
    try {
      description = m_ReportClass.getDeclaredMethod("getDescription").invoke(null).toString();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return description;
  }

  @Override
  public IReport createReport() {
    IReport report = null;
    try {
      // On any failure the stack trace is printed and null is returned, so callers must check the
      // result.
      report = m_ReportClass.newInstance();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return report;
  }

  @Override
  public String getName() {
    return getDisplayName();
  }


  @Override
  public boolean isLicensed() {
    return true;
  }
}
