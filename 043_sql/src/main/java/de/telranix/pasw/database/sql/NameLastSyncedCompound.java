package de.telranix.pasw.database.sql;

/**
 * Mutable holder of a name, its last-sync time and a saved flag. The time can be replaced at any
 * point, but the flag can only be set to true, never cleared.
 */
public class NameLastSyncedCompound {

    private final String m_Name;
    private long m_Time;
    private boolean m_Saved;

    public NameLastSyncedCompound(String name, long time, boolean saved) {
        m_Name = name;
        m_Time = time;
        m_Saved = saved;
    }

    public String getName() {
        return m_Name;
    }

    public long getTime() {
        return m_Time;
    }

    public void setTime(long time) {
        m_Time = time;
    }

    public boolean getSaved() {
        return m_Saved;
    }

    public void setSaved() {
        m_Saved = true;
    }

}
