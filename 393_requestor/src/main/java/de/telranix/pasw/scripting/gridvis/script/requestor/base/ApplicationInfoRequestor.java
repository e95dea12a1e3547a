/*
 * Holds the four application strings a caller pushes in through the IApplicationInfoRequestor
 * setters and returns them through matching getters. Each getter returns null until its setter has
 * run, and a later set call replaces the earlier value.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor.base;

import de.telranix.pasw.scripting.gridvis.script.requestor.IApplicationInfoRequestor;

public class ApplicationInfoRequestor implements IApplicationInfoRequestor {

    private String m_Name;
    private String m_Title;
    private String m_Version;
    private String m_Build;

    @Override
    public void setApplicationName(final String name) {
        m_Name = name;
    }

    @Override
    public void setApplicationTitle(final String title) {
        m_Title = title;
    }

    @Override
    public void setApplicationVersion(final String version) {
        m_Version = version;
    }

    @Override
    public void setApplicationBuild(final String build) {
        m_Build = build;
    }

    /**
     * The getter names drop the Application prefix, so getBuild reads what setApplicationBuild
     * stored.
     */
    public String getBuild() {
        return m_Build;
    }

    public String getName() {
        return m_Name;
    }

    public String getTitle() {
        return m_Title;
    }

    public String getVersion() {
        return m_Version;
    }
}
