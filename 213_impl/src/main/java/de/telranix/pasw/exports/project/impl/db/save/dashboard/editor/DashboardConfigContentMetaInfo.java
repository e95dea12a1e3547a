/*
 * Holds a dashboard's name and description read from its JSON content; the constructor turns null
 * into an empty string, so neither getter returns null.
 */
package de.telranix.pasw.exports.project.impl.db.save.dashboard.editor;

import com.google.common.base.Strings;

public class DashboardConfigContentMetaInfo {
    private final String m_Name;
    private final String m_Description;

    public DashboardConfigContentMetaInfo(final String name, final String description) {
        m_Name = Strings.nullToEmpty(name);
        m_Description = Strings.nullToEmpty(description);
    }

    public String getName() {
        return m_Name;
    }

    public String getDescription() {
        return m_Description;
    }
}
