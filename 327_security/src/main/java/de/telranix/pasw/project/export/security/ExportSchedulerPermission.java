package de.telranix.pasw.project.export.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * Enum contains all permissions elements for export scheduler
 */
public enum ExportSchedulerPermission implements IProjectPermissionDescriptor {

    /**
     * Permission to create scheduler jobs
     */
    Schedule_CREATE(Bundle.Schedule_CREATE()),
    /**
     * Permission to read scheduler jobs.
     */
    Schedule_READ(Bundle.Schedule_READ()),
    /**
     * Permission to update scheduler jobs.
     */
    Schedule_UPDATE(Bundle.Schedule_UPDATE()),
    /**
     * Permission to delete scheduler jobs.
     */
    Schedule_DELETE(Bundle.Schedule_DELETE());
    /**
     * Unique prefix for permission element. Permissions are built with this prefix
     * and the permission name as postfix.
     */
    private final static String UNIQUE = "ExportScheduler";
    /**
     * Description of permission element.
     */
    private String m_Description = "";

    /**
     * Constructor.
     */
    private ExportSchedulerPermission() {
    }

    /**
     * Parametrized constructor.
     *
     * @param description of permission element.
     */
    private ExportSchedulerPermission(final String description) {
        // Descriptions are resolved once, when the enum class is initialised, so they keep the
        // locale active at that time.
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // The constant name already carries the "Schedule_" prefix, so Schedule_READ gives
        // "ExportScheduler:Schedule_READ". Renaming a constant changes the stored permission id.
        return String.format("%s:%s", UNIQUE, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
}
