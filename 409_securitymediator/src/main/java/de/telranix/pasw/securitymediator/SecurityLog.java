/*
 * Keeps security log entries in memory and announces each new one. Authorization exceptions go to
 * a ring buffer of at most 1000 entries, which drops the oldest once full. Every other entry goes
 * to an unbounded list. A read-write lock guards both stores, so a snapshot never sees an add half
 * done. Each entry is also written to java.util.logging at INFO and triggers two property changes.
 */
package de.telranix.pasw.securitymediator;

import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.IJanSecLog;
import de.telranix.pasw.security.spi.ISecurityLog;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.collections.Buffer;
import org.apache.commons.collections.buffer.CircularFifoBuffer;

public class SecurityLog implements ISecurityLog {

    public final static int MAX_PERM_LOG_LINES = 1000;
    //all except AuthorizationException
    private final List<IJanSecLog> m_LogMsgList = new ArrayList<>();
    //only AuthorizationException
    private final Buffer m_PermissionLogLines = new CircularFifoBuffer(MAX_PERM_LOG_LINES);
    private final ReadWriteLock m_MsgListsLock = new ReentrantReadWriteLock();
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);

    @Override
    public List<IJanSecLog> getExceptionLog() {
        Lock readLock = m_MsgListsLock.readLock();
        readLock.lock();
        try {
            // Returns a new list holding the other entries first, then the permission entries from
            // oldest to newest; the two groups are not merged into one time order.
            ArrayList<IJanSecLog> arrayList = new ArrayList<>(m_LogMsgList.size() + m_PermissionLogLines.size());
            arrayList.addAll(m_LogMsgList);
            arrayList.addAll(m_PermissionLogLines);
            return arrayList;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public void log(IJanSecLog ex) {
        Lock writeLock = m_MsgListsLock.writeLock();
        writeLock.lock();
        try {
            if (ex instanceof AuthorizationException) {
                m_PermissionLogLines.add(ex);
            } else {
                m_LogMsgList.add(ex);
            }
        } finally {
            writeLock.unlock();
        }
        // Logging and events happen after the lock is released, so listener code never runs while
        // the stores are locked.
        Logger.getLogger(SecurityLog.class.getName()).log(Level.INFO, "Security" + ex.getType() + " :: " + ex.getMessage());
        // SEC_LOG carries the entry as new value with a null old value, and SEC_LOG_LIST has both
        // values null; PropertyChangeSupport fires in both cases, and the second only signals that
        // the lists changed.
        m_PCS.firePropertyChange("SEC_LOG", null, ex);
        m_PCS.firePropertyChange("SEC_LOG_LIST", null, null);
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(propertyName, listener);
    }
}
