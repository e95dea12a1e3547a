package de.telranix.pasw.graphdesigner.impl.report;

import com.google.common.base.Strings;

/**
 * Immutable holder whose getters never return null: null strings become empty and a null flag
 * becomes false.
 */
public class ReportConfigContentMetaInfo {

    private final String m_Name;
    private final String m_Description;
    private final String m_TimePlanId;
    private final boolean m_SnapshotForPDF;

    /**
     * Constructor
     *
     * @param name	Name of the report configuration
     * @param description	Description of the configuration
     * @param timePlanId	Timeplan Id
     * @param snapShotForPDF If a snapshot for pdf is used
     */
    public ReportConfigContentMetaInfo(String name, String description, String timePlanId, Boolean snapShotForPDF) {
        m_Name = Strings.nullToEmpty(name);
        m_Description = Strings.nullToEmpty(description);
        m_TimePlanId = Strings.nullToEmpty(timePlanId);
        // Checked before unboxing, because unboxing a null Boolean would throw a
        // NullPointerException.
        m_SnapshotForPDF = snapShotForPDF != null ? snapShotForPDF : false;
    }

    /**
     * Returns the Name
     *
     * @return Name
     */
    public String getName() {
        return m_Name;
    }

    /**
     * Returns the description
     *
     * @return Description
     */
    public String getDescription() {
        return m_Description;
    }

    /**
     * returns the TimePlanId
     *
     * @return TimePlanId
     */
    public String getTimePlanId() {
        return m_TimePlanId;
    }

    /**
     * Returns if a snapshot for pdf is used
     *
     * @return is snapshot for pdf used
     */
    public boolean isSnapshotForPDF() {
        return m_SnapshotForPDF;
    }

}
