/*
 * Declares the single report permission. Its constant READ carries the text of the Report.EXECUTE
 * key as its description.
 */
package de.telranix.pasw.reportssecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum ReportPermission implements IProjectPermissionDescriptor {
    /**
     * Permission for executing a report
     */
    READ(Bundle.Report_EXECUTE());

    private static final String IDENTIFIER = "Report";
    private String m_Description = "";

    private ReportPermission() {
    }

    private ReportPermission(final String Description) {
        m_Description = Description;
    }

    @Override
    public String getPermission() {
        // For READ this yields "Report:READ", the constant's name prefixed by IDENTIFIER.
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }

}
