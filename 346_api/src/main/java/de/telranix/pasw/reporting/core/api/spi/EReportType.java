/*
 * Report categories whose display names come from the localized bundle, read once at class load
 * and returned by toString.
 */
package de.telranix.pasw.reporting.core.api.spi;

/**
* The kinds of reports.
*/
public enum EReportType {
    QUALITY(Bundle.EReportType_Quality()),
    ENERGY(Bundle.EReportType_Energy());

    private final String m_Name;

    private EReportType(String name) {
        this.m_Name = name;
    }

    @Override
    public String toString() {
        return m_Name;
    }
}
