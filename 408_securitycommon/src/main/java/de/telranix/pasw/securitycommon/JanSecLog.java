package de.telranix.pasw.securitycommon;

import de.telranix.pasw.security.spi.IJanSecLog;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * A plain information entry for the security log, e.g. a login, a logout or a state change. Errors
 * go to the log as {@link de.telranix.pasw.security.exceptions.JanSecurityException}.
 */
@NbBundle.Messages("JanSecLog.Type=Info")
public class JanSecLog implements IJanSecLog
{

    private final InstanceContent m_Content = new InstanceContent();
    private final Lookup m_Lookup = new AbstractLookup(m_Content);
    private final String m_Message;
    /**
     * Taken when the entry is created.
     */
    private final long m_Timestamp = System.currentTimeMillis();

    public JanSecLog(String message)
    {
        m_Message = message;
    }

    @Override
    public String getMessage()
    {
        return m_Message;
    }

    @Override
    public String getType()
    {
        return Bundle.JanSecLog_Type();
    }

    @Override
    public long getTimestamp()
    {
        return m_Timestamp;
    }

    @Override
    public Lookup getLookup()
    {
        return m_Lookup;
    }

    public void addInstance(Object obj)
    {
        m_Content.add(obj);
    }

    @Override
    public String toString()
    {
        return m_Message;
    }
}
