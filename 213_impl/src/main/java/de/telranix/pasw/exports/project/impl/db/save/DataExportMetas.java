/*
 * Holds the fixed name, group and timeplan of one data-export configuration, as produced by
 * DataExportMetaBuilder.
 */
package de.telranix.pasw.exports.project.impl.db.save;

public class DataExportMetas {
    private final String m_Name;

    private final String m_Group;

    private final String m_Timeplan;

    public DataExportMetas(String name, String group, String timeplan) {
        m_Name = name;
        m_Group = group;
        m_Timeplan = timeplan;
    }

    public String getName() {
        return m_Name;
    }

    public String getGroup() {
        return m_Group;
    }

    public String getTimeplan() {
        return m_Timeplan;
    }
}
