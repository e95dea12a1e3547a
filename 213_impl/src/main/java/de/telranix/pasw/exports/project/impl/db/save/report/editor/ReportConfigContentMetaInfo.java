/*
 * Immutable holder for a report config's name, description, time plan id and PDF snapshot flag;
 * the constructor turns missing input into defaults so no getter returns null.
 */
package de.telranix.pasw.exports.project.impl.db.save.report.editor;

import com.google.common.base.Strings;

public class ReportConfigContentMetaInfo {
    private final String m_Name;
    private final String m_Description;
    private final String m_TimePlanId;
    private final boolean m_SnapshotForPDF;

    public ReportConfigContentMetaInfo(String name, String description, String timePlanId, Boolean snapShotForPDF) {
        m_Name = Strings.nullToEmpty(name);
        m_Description = Strings.nullToEmpty(description);
        m_TimePlanId = Strings.nullToEmpty(timePlanId);
        // A null Boolean becomes false, so an absent flag and an explicit false look the same to
        // callers.
        m_SnapshotForPDF = snapShotForPDF != null ? snapShotForPDF : false;
    }

    public String getName() {
        return m_Name;
    }

    public String getDescription() {
        return m_Description;
    }

    public String getTimePlanId() {
        return m_TimePlanId;
    }

    public boolean isSnapshotForPDF() {
        return m_SnapshotForPDF;
    }

}
