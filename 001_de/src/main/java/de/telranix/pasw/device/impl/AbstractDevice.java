/*
 * Provides the service registry behind a device: it maps service interfaces to implementation
 * classes, builds instances on demand, and keeps the live ones in a cache. getService returns a
 * cached instance after opening it again, or else creates one through the implementation's IDevice
 * constructor, opens it, and caches it. Each returned service therefore carries one open count,
 * and the caller must release it with closeService. When the last count is released, the service
 * invalidates itself, invalidated() removes it from the cache, and the service's listeners are
 * told. A read-write lock guards both maps, while the listener map is a synchronized map of
 * copy-on-write lists.
 */
package de.telranix.pasw.device.impl;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IInvalidationListener;
import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.IServiceListener;
import de.telranix.pasw.device.services.IConnectionMetaService;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.util.Lookup;

public abstract class AbstractDevice implements IDevice, IInvalidationListener {

    private static final Log LOG = LogFactory.getLog(AbstractDevice.class);
    
    private final ReadWriteLock m_Lock = new ReentrantReadWriteLock();
    /**
     * Maps each service interface to the implementation class that createService instantiates.
     */
    private final Map<Class<? extends IService>, Class<? extends IService>> m_ServiceMap = new HashMap<>(20);
    /**
     * Holds the live instances by interface; entries are added by createService or injectService
     * and removed by invalidated or clearRegisteredServices.
     */
    private final Map<Class<? extends IService>, IService> m_ServiceCacheMap = new HashMap<>(20);
    /**
     * Listener lists are kept per service interface and are copy-on-write, so events can be fired
     * while listeners are being added or removed.
     */
    private final Map<Class<? extends IService>,CopyOnWriteArrayList<IServiceListener>> m_ServiceListener = Collections.synchronizedMap(new HashMap<>(20));
    private final Lookup m_Lookup;
    
    public AbstractDevice(Lookup lookup) {
        m_Lookup = lookup;
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    public void injectService(Class<? extends IService> inferface, IService service) {
        m_Lock.writeLock().lock();
        try {
            // Unlike createService, this neither opens the service nor registers this device as
            // its invalidation listener.
            m_ServiceCacheMap.put(inferface, service);
        } finally {
            m_Lock.writeLock().unlock();
        }
    }
    
    protected void clearRegisteredServices() {
        m_Lock.writeLock().lock();
        try {
            // Works on a copy, because invalidate() can call back into invalidated(), which
            // removes entries from the cache map; the write lock is reentrant, so that callback
            // does not block.
            List<IService> entrylist = new ArrayList<>(m_ServiceCacheMap.size());
            entrylist.addAll(m_ServiceCacheMap.values());
            for (IService service : entrylist) {
                service.invalidate();
            }
            m_ServiceCacheMap.clear();
            // Clears the class registrations as well as the cache, so later getService calls
            // return null until services are registered again.
            m_ServiceMap.clear();
        } finally {
            m_Lock.writeLock().unlock();
        }
    }
                
    @Override
    public void registerService(Class<? extends IService> inferface, 
            Class<? extends IService> implementation) {
        m_Lock.writeLock().lock();
        try {
            m_ServiceMap.put(inferface, implementation);
        } finally {
            m_Lock.writeLock().unlock();
        }
    }

    @Override
    public <A extends IService> A getService(Class<A> serviceClass) {
        A result = null;
        m_Lock.readLock().lock();
        try {
            result = (A)m_ServiceCacheMap.get(serviceClass);
            // A cached service is reused only if it is still valid and openService succeeds; the
            // successful open is the count that the caller later releases.
            if (result == null || !result.isValid() || !result.openService()) {
                // A read lock cannot be upgraded, so it is released before the write lock is
                // taken; another thread may change the cache in between.
                m_Lock.readLock().unlock();
                m_Lock.writeLock().lock();
                try {
                    result = (A)m_ServiceCacheMap.get(serviceClass);
                    // Checked again under the write lock, because another thread may have created
                    // the service while no lock was held.
                    if (result == null || !result.isValid() || !result.openService()) {
                        result = createService(serviceClass);
                    }
                } finally {
                    try {
                        // Takes the read lock back before releasing the write lock, so the final
                        // unlock in the outer finally always has a read lock to release.
                        m_Lock.readLock().lock();
                    } finally {
                        m_Lock.writeLock().unlock();
                    }
                }
            }
        } finally {
            m_Lock.readLock().unlock();
        }
        return result;
    }
    
    /**
     * Runs while getService holds the write lock. It returns null when no implementation is
     * registered, or when the class has no public IDevice constructor or that constructor fails.
     */
    private <A extends IService> A createService(Class<A> inferface) {
        A result = null;
        try {
            Class<? extends IService> serviceClass = m_ServiceMap.get(inferface);
            if (serviceClass != null) {
                Constructor<? extends IService> constructor = serviceClass.getConstructor(IDevice.class);
                // The implementation must declare a public constructor that takes exactly one
                // IDevice.
                result = (A) constructor.newInstance(this);
            }
            if (result != null) {
                result.addInvalidationListener(this);
                // Opens the new instance, taking its count from 0 to 1; this is the open that the
                // caller of getService later balances with closeService.
                result.openService();
                fireServiceCreated(inferface, result);
                if (result instanceof IConnectionMetaService) {
                    IConnectionMetaService connService = (IConnectionMetaService)result;
                    // Connection services report their "ConnectionState" changes to whatever this
                    // device's getConnectionType returns.
                    connService.addPropertyChangeListener("ConnectionState", 
                            this.getConnectionType());
                }
                // The instance is cached only after its listeners are attached and
                // created-listeners have been notified.
                m_ServiceCacheMap.put(inferface, result);
            }
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException ex) {
            result = null;
        }
        return result;
    }

    @Override
    public <A extends IService> boolean hasService(Class<A> serviceClass) {
        m_Lock.readLock().lock();
        try {
            // True for an interface that was registered with a class or that has a cached
            // instance, so services added through injectService also count.
            return m_ServiceMap.containsKey(serviceClass) || m_ServiceCacheMap.containsKey(serviceClass);
        } finally {
            m_Lock.readLock().unlock();
        }
    }

    @Override
    public void invalidated(IService service) {
        // The listener is removed first, so this device gets no further invalidation calls from
        // the same service.
        service.removeInvalidationListener(this);
        if (service instanceof IConnectionMetaService) {
            try {
                IConnectionMetaService connService = (IConnectionMetaService)service;
                connService.removePropertyChangeListener("ConnectionState", 
                            this.getConnectionType());
                // For connection services, the state listener is detached and the connection is
                // closed; a failure to close is logged and the cache cleanup below still runs.
                connService.close();
            } catch (IOException ex) {
                LOG.error("Could not close connection", ex);
            }
        }
        m_Lock.writeLock().lock();
        Class<? extends IService> serviceClass = null;
        try {
            for (Map.Entry<Class<? extends IService>, IService> entry : m_ServiceCacheMap.entrySet()) {
                // Matches by identity rather than equals, so only this exact instance is removed;
                // the loop stops right after the removal, before the iterator is used again.
                if (entry.getValue() == service) {
                    serviceClass = entry.getKey();
                    m_ServiceCacheMap.remove(entry.getKey());
                    break;
                }
            }
        } finally {
            m_Lock.writeLock().unlock();
        }
        if (serviceClass != null) {
            // Fired after the write lock is released, and only if the service was actually cached.
            fireServiceRemoved(serviceClass, service);
        }
    }

    @Override
    public void addServiceListener(Class<? extends IService> srvClass, IServiceListener l) {
        // computeIfAbsent on the synchronized map creates at most one list per interface, even
        // when called concurrently.
        CopyOnWriteArrayList<IServiceListener> list = m_ServiceListener.computeIfAbsent(srvClass,
                k -> new CopyOnWriteArrayList<>());
        // addIfAbsent keeps a listener from being registered twice for the same interface.
        list.addIfAbsent(l);
    }

    @Override
    public void removeServiceListener(Class<? extends IService> srvClass, IServiceListener l) {
        List<IServiceListener> list = m_ServiceListener.get(srvClass);
        if (list != null) {
            list.remove(l);
        }
    }
    
    /**
     * Listeners are registered by interface, so a service is announced only to the listeners of
     * the interface it was requested under.
     */
    private <A extends IService> void fireServiceCreated(Class<A> sclass, A service) {
        List<IServiceListener> listener;
        listener = m_ServiceListener.get(sclass);
        if (listener != null) {
            for (IServiceListener list : listener) {
                list.serviceCreated(service);
            }
        }
    }
    
    private void fireServiceRemoved(Class<? extends IService> sclass, IService service) {
        List<IServiceListener> listener;
        listener = m_ServiceListener.get(sclass);
        if (listener != null) {
            for (IServiceListener list : listener) {
                list.serviceInvalidated(service);
            }
        }
    }
}
