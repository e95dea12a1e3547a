package de.telranix.pasw.reportssecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * Descriptions come from the ReportScheduler.* keys, not the plain CREATE/READ/UPDATE/DELETE keys
 * used by ReportFilePermission.
 */
public enum ReportSchedulerPermission implements IProjectPermissionDescriptor {
    /**
     * Permission for creating a report scheduler
     */
    CREATE(Bundle.ReportScheduler_CREATE()),
    /**
     * Permission for reading a report scheduler
     */
    READ(Bundle.ReportScheduler_READ()),
    /**
     * Permission for updating a report scheduler
     */
    UPDATE(Bundle.ReportScheduler_UPDATE()),
    /**
     * Permission for deleting a report scheduler
     */
    DELETE(Bundle.ReportScheduler_DELETE());

    private static final String IDENTIFIER = "ReportScheduler";
    private String m_Description = "";

    private ReportSchedulerPermission() {
    }

    private ReportSchedulerPermission(final String Description) {
        m_Description = Description;
    }

    @Override
    public String getPermission() {
        // Yields for example "ReportScheduler:DELETE". The prefix keeps it apart from
        // "ReportFile:DELETE".
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }

}
