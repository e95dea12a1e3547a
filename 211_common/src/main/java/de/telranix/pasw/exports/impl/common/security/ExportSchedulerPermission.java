/*
 * Defines the permissions for scheduling exports in the same way as the plain export permissions,
 * but under the "ExportScheduler" prefix.
 */
package de.telranix.pasw.exports.impl.common.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum ExportSchedulerPermission implements IProjectPermissionDescriptor
{
    Schedule_CREATE(Bundle.Schedule_CREATE()),

    Schedule_READ(Bundle.Schedule_READ()),

    Schedule_UPDATE(Bundle.Schedule_UPDATE()),

    Schedule_DELETE(Bundle.Schedule_DELETE());
    
    private static final String UNIQUE = "ExportScheduler";
    /**
     * Set once from the Bundle lookup when the constant is created.
     */
    private final String m_Description;

    ExportSchedulerPermission(String description)
    {
       m_Description = description;
    }

    public String getPermission()
    {
        // The constant name keeps its Schedule_ part, so Schedule_DELETE yields
        // "ExportScheduler:Schedule_DELETE".
        return String.format("%s:%s", UNIQUE, name());
    }

    public String getDescription()
    {
        return m_Description;
    }
    
}
