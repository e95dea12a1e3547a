/*
 * Declares create, read, update and delete permissions for the report scheduler, each with its
 * localized description from the matching ReportScheduler key.
 */
package de.telranix.pasw.reporting.impl.common.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum ReportSchedulerPermission
        implements IProjectPermissionDescriptor
{
  CREATE(Bundle.ReportScheduler_CREATE()),
  READ(Bundle.ReportScheduler_READ()),
  UPDATE(Bundle.ReportScheduler_UPDATE()),
  DELETE(Bundle.ReportScheduler_DELETE());
  private static final String IDENTIFIER = "ReportScheduler";

  private final String m_Description;

  ReportSchedulerPermission()
  {
    this("");
  }

  ReportSchedulerPermission(String description)
  {
    m_Description = description;
  }

  @Override
  public String getPermission()
  {
    // Joins the prefix and the constant name with a colon; for example DELETE yields
    // ReportScheduler:DELETE.
    return String.format("%s:%s", IDENTIFIER, name());
  }

  @Override
  public String getDescription()
  {
    return m_Description;
  }
}
