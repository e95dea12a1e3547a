/*
 * Declares create, read, update and delete permissions for report files as project permission
 * descriptors; each constant carries a localized description.
 */
package de.telranix.pasw.reporting.impl.common.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum ReportFilePermission
        implements IProjectPermissionDescriptor
{
  CREATE(Bundle.CREATE()),
  READ(Bundle.READ()),
  UPDATE(Bundle.UPDATE()),
  DELETE(Bundle.DELETE());
  private static final String IDENTIFIER = "Export";

  /**
   * Starts empty, so a constant built with the no-argument constructor still returns a non-null
   * description.
   */
  private String m_Description = "";

  ReportFilePermission()
  {
  }

  ReportFilePermission(String description)
  {
    m_Description = description;
  }

  @Override
  public String getPermission()
  {
    // For example UPDATE yields Export:UPDATE.
    return String.format("%s:%s", IDENTIFIER, name());
  }

  @Override
  public String getDescription()
  {
    return m_Description;
  }

}
