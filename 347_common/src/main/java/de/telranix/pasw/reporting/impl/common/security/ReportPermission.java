/*
 * Declares the single report permission READ, whose description comes from the Report.EXECUTE
 * text, and forms its permission string as Report:READ.
 */
package de.telranix.pasw.reporting.impl.common.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum ReportPermission
        implements IProjectPermissionDescriptor
{

  READ(Bundle.Report_EXECUTE());
  private static final String IDENTIFIER = "Report";

  private final String m_Description;

  ReportPermission()
  {
    // Passes an empty description on, so the final field is always assigned.
    this("");
  }

  ReportPermission(String description)
  {
    m_Description = description;
  }

  @Override
  public String getPermission()
  {
    return String.format("%s:%s", IDENTIFIER, name());
  }

  @Override
  public String getDescription()
  {
    return m_Description;
  }
}
