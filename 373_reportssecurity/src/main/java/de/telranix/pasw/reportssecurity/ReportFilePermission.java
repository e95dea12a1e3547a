package de.telranix.pasw.reportssecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * Descriptions are read from the bundle once, during enum initialisation. A missing key therefore
 * breaks loading of the whole enum.
 */
public enum ReportFilePermission implements IProjectPermissionDescriptor {
    /**
     * Permission for creating a report File
     */
    CREATE(Bundle.CREATE()),
    /**
     * Permission for reading a report File
     */
    READ(Bundle.READ()),
    /**
     * Permission for updating a report File
     */
    UPDATE(Bundle.UPDATE()),
    /**
     * Permission for deleting a report File
     */
    DELETE(Bundle.DELETE());
    
    private static final String IDENTIFIER = "ReportFile";
    private String m_Description = "";
    
    private ReportFilePermission() {
    }
    
    private ReportFilePermission(final String Description) {
        m_Description = Description;
    }
    
    @Override
    public String getPermission() {
        // Yields for example "ReportFile:CREATE". Renaming a constant changes its permission
        // string.
        return String.format("%s:%s", IDENTIFIER, name());
    }
    
    @Override
    public String getDescription() {
        return m_Description;
    }
    
}
