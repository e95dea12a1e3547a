/*
 * Tracks the lifecycle of a single service: a validity flag, a count of open users, and the
 * listeners to notify on invalidation. open() raises the count while the service is valid; close()
 * lowers it, and at zero it marks the state invalid and calls the service's invalidate(). For
 * BaseService that call comes back to invalidate() here, which tells the listeners. For example,
 * two opens followed by two closes take the count 1, 2, 1, 0 and then invalidate the service.
 */
package de.telranix.pasw.device.impl;

import de.telranix.pasw.device.IInvalidationListener;
import de.telranix.pasw.device.IService;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ServiceState {

    private static final Log LOG = LogFactory.getLog(ServiceState.class);
    
    private final ReadWriteLock m_Lock = new ReentrantReadWriteLock();
    /**
     * Changed only under the write lock; volatile so that the debug log lines outside the lock see
     * a current value.
     */
    private volatile int m_Counter = 0;
    /**
     * Starts true and is only ever set to false; once a state is invalid, open() cannot make it
     * valid again.
     */
    private volatile boolean m_Valide = true;
    private final IService m_Service;
    private final CopyOnWriteArrayList<IInvalidationListener> m_Listener = new CopyOnWriteArrayList<>(); 
    
    public ServiceState(IService service) {
        this.m_Service = service;
    }

    public boolean open() {
        boolean result = false;
        m_Lock.readLock().lock();
        try {
            // If the state is already invalid, the write lock is never taken and the read lock is
            // released in the outer finally.
            if (m_Valide) {
                m_Lock.readLock().unlock();
                m_Lock.writeLock().lock();
                try {
                    // Checked again under the write lock, because a close or invalidate may have
                    // run while no lock was held.
                    if (m_Valide) {
                        m_Counter++;
                        result = true;
                    }
                    // The read lock is taken back before the write lock is released (a downgrade),
                    // so the outer finally has a read lock to release.
                    m_Lock.readLock().lock();
                } finally {
                    m_Lock.writeLock().unlock();
                }
            }
        } finally {
            m_Lock.readLock().unlock();
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("open: " + m_Service.getClass().getName() + " : " + m_Counter);
        }
        return result;
    }

    public void close() {
        boolean invalidated = false;
        m_Lock.writeLock().lock();
        try {
            m_Counter--;
            // Only the close that reaches exactly zero invalidates; with a count of 2, the first
            // close leaves the service valid.
            if (m_Counter == 0) {
                m_Valide = false;
                invalidated = true;
            }
        } finally {
            m_Lock.writeLock().unlock();
        }
        if (invalidated) {
            // Called outside the lock, so listeners that invalidate() reaches can take other
            // locks, such as AbstractDevice's, without holding this one.
            m_Service.invalidate();
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("close: " + m_Service.getClass().getName() + " : " + m_Counter);
        }
    }

    public void invalidate() {
        m_Lock.writeLock().lock();
        try {
            m_Valide = false;
        } finally {
            m_Lock.writeLock().unlock();
        }
        // Listeners are told on every call, even when the state was already invalid; the
        // copy-on-write list lets a listener remove itself while being notified.
        for (IInvalidationListener listener : m_Listener) {
            listener.invalidated(m_Service);
        }
    }
    
    public boolean isValid() {
        return m_Valide;
    }

    void addInvalidationListener(IInvalidationListener listener) {
        // addIfAbsent ensures a listener is notified at most once per invalidate() call.
        m_Listener.addIfAbsent(listener);
    }

    void removeInvalidationListener(IInvalidationListener listener) {
        m_Listener.remove(listener);
    }
}
