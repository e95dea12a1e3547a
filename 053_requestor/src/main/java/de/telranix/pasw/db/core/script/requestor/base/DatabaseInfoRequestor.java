/*
 * Keeps the database type and summary passed in through the requestor interface, each in its own
 * field that a getter reads back; a later set call replaces the earlier value.
 */
package de.telranix.pasw.db.core.script.requestor.base;

import de.telranix.pasw.db.core.script.requestor.IDatabaseInfoRequestor;

public class DatabaseInfoRequestor implements IDatabaseInfoRequestor
{

    private String m_DatabaseType;
    private String m_Summary;

    public DatabaseInfoRequestor()
    {
    }

    @Override
    public void setDatabaseType(String type)
    {
        m_DatabaseType = type;
    }

    @Override
    public void setSummary(String summary)
    {
        m_Summary = summary;
    }

    /**
     * Returns null until setDatabaseType has been called, and null again if null was passed.
     */
    public String getDatabaseType()
    {
        return m_DatabaseType;
    }

    public String getSummary()
    {
        return m_Summary;
    }
}
