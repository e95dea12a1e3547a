/*
 * Gives a device services by interface class. Implementation classes are registered per interface,
 * and getService builds them lazily through a constructor taking IDevice, then opens, caches and
 * publishes them in a separate lookup. Instances from IDefaultServiceFactory, plus two built-ins,
 * are used when no registered service can be made. One read-write lock guards the maps, and a
 * per-thread marker logs when a thread holding one device's write lock takes another's. Services
 * report invalidation back through invalidated, while setConnectionType replaces every registered
 * service and fires a "ConnectionType" property change.
 */
package de.telranix.pasw.device.impl.base.impl;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.IServiceListener;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.service.api.services.IConnectionMetaService;
import de.telranix.pasw.device.core.service.api.services.IConnectionStateService;
import de.telranix.pasw.device.core.service.api.services.IDefaultServiceFactory;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ITransformerService;
import de.telranix.pasw.device.impl.base.conntype.ConnectionTypeHolder;
import de.telranix.pasw.device.impl.base.conntype.ConnectionTypeInfo;
import de.telranix.pasw.device.impl.base.devicedependency.DeviceDependencyDescription;
import de.telranix.pasw.device.impl.base.impl.cache.base.CacheControlImpl;
import de.telranix.pasw.device.impl.base.impl.cache.base.DeviceCache;
import de.telranix.pasw.device.impl.base.impl.proxy.OnlineDataServiceProxy;
import de.telranix.pasw.device.impl.base.impl.proxy.OnlineValuesServiceProxy;
import de.telranix.pasw.log.MdcTranslator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public abstract class AbstractDevice implements IDevice, IInvalidationListener
{
    private static final Logger LOGGER = Logger.getLogger(AbstractDevice.class.getName()); 
    /**
     * Guards the service maps: getService's fast path takes the read lock; registration,
     * injection, creation, invalidation and connection-type changes take the write lock through
     * lockWrite.
     */
    private final ReadWriteLock m_Lock = new ReentrantReadWriteLock();
    /**
     * Interface to implementation class, used by createService; clearRegisteredServices empties it
     * and restores only the mandatory IDeviceCacheService entry.
     */
    private final Map<Class<? extends IService>, Class<? extends IService>> m_ServiceMap;
    /**
     * Live instances keyed by interface, filled by createService and injectService; each one added
     * here is also added to m_InstantiatedServices.
     */
    private final Map<Class<? extends IService>, IService> m_ServiceCacheMap;
    /**
     * Fallback instances, returned by getService only when the registered path yields null;
     * invalidation never removes them, and setupMandatoryServices puts them again on every clear.
     */
    private final Map<Class<? extends IService>, IService> m_DefaultServiceCacheMap;
    /**
     * Concurrent map with copy-on-write lists, so adding, removing and firing listeners need no
     * device lock and firing iterates a snapshot.
     */
    private final Map<Class<? extends IService>, CopyOnWriteArrayList<IServiceListener>> m_ServiceListener;
    private final Lookup m_Lookup;
    /**
     * Backs m_InstantiatedServicesLookup; instances go in when created or injected and come out
     * when replaced, invalidated or cleared.
     */
    private final InstanceContent m_InstantiatedServices = new InstanceContent();
    private final Lookup m_InstantiatedServicesLookup = new AbstractLookup(m_InstantiatedServices);
    /**
     * Static per-thread marker of the device whose write lock this thread took last through
     * lockWrite; unlockWrite resets it to null.
     */
    private static final ThreadLocal<IDevice> g_ThreadHasWriteLock = new ThreadLocal<IDevice>();

    /**
     * Set only by setConnectionType, so it stays null until the first call.
     */
    private IConnectionType m_ConnectionType = null;
    private final ConnectionTypePropChgLstnr m_ConnTypePropChgLstnr;
    private final PropertyChangeSupport m_PropertyChangeSupport;

    private final CacheSupport m_CacheSupport;
    /**
     * Builds the ConnectionTypeInfo through buildConnTypeInfo on first use; get() may throw
     * ConcurrentException, which both getConnectionType(descr) and getConnectionTypes rethrow
     * unchecked.
     */
    private final ConnectionTypeHolder m_ConnTypeHolder;

    /**
     * Predicate handed to CacheSupport; the default accepts every interface, and subclasses may
     * override it to turn caching off for some.
     */
    protected boolean isCacheSupported(Class<? extends IService> clazz)
    {
        return true;
    }

    /**
     * Constructor
     *
     * @param lookup lookup of this device
     */
    public AbstractDevice(Lookup lookup)
    {
        m_ServiceMap = new HashMap<>(20);
        m_ServiceCacheMap = new HashMap<>(20);
        m_DefaultServiceCacheMap = new HashMap<>(20);
        m_ServiceListener = new ConcurrentHashMap<>(20);
        // The device lookup always holds a new DeviceDependencyDescription, used by dependsOn and
        // getDependingDevices, and a CacheControlImpl; ProxyLookup asks its delegates in order, so
        // a match in the given lookup wins over these and over the traits.
        final List<Object> defaultObjectsToLookup = new ArrayList<>(List.of(new DeviceDependencyDescription(), new CacheControlImpl()));
        
        // deviceTraits is abstract and runs from this constructor, so a subclass override runs
        // before that subclass's own fields are set.
        m_Lookup = new ProxyLookup(lookup, Lookups.fixed(defaultObjectsToLookup.toArray()), deviceTraits().toLookup());
        
        // Default-service factories here get this device while m_CacheSupport,
        // m_PropertyChangeSupport and m_ConnTypeHolder are still null.
        setupMandatoryServices();

        m_CacheSupport = new CacheSupport(m_Lookup, this::isCacheSupported);
        m_PropertyChangeSupport = new PropertyChangeSupport(this);
        m_ConnTypePropChgLstnr = new ConnectionTypePropChgLstnr(m_PropertyChangeSupport);
        
        // The method reference delays buildConnTypeList until the first connection-type query, not
        // construction.
        m_ConnTypeHolder = new ConnectionTypeHolder(this::buildConnTypeInfo);
    }

    protected abstract DeviceTraitSet deviceTraits();
    protected abstract List<IConnectionType> buildConnTypeList();

    /**
     * Gives the descriptors in the order of the subclass list, plus a descriptor-to-type map; if
     * two types share a descriptor, the list has it twice and the map keeps the later type.
     */
    private ConnectionTypeInfo buildConnTypeInfo()
    {
        final List<IConnectionType> connTypeList = buildConnTypeList();
        final Map<IConnectionTypeDescr, IConnectionType> ctMap = new HashMap<>(connTypeList.size());
        connTypeList.forEach((IConnectionType p) -> ctMap.put(p.getConnectionType(), p));
                                             
        return new ConnectionTypeInfo(connTypeList.stream().map(IConnectionType::getConnectionType).toList(), ctMap);
    }

    private void setupMandatoryServices()
    {
        m_ServiceMap.put(IDeviceCacheService.class, DeviceCache.class);

        // Each IDefaultServiceFactory in the global lookup adds its map; a later factory
        // overwrites earlier entries for the same interface, and the two puts below overwrite any
        // factory entry for ITransformerService or IConnectionStateService.
        Lookup.getDefault().
                lookupAll(IDefaultServiceFactory.class).
                forEach(p -> m_DefaultServiceCacheMap.putAll(p.getServices(this)));
        m_DefaultServiceCacheMap.put(ITransformerService.class, new DefaultTransformerService(this));
        m_DefaultServiceCacheMap.put(IConnectionStateService.class, new DefaultConnectionStateService(this));
    }

    /**
     * @see IDevice#dependsOn()
     */
    public IDevice dependsOn()
    {
        // Returns null when the dependency description reports no dependency.
        return getLookup().lookup(IDeviceDependencyDescription.class).dependsOn().orElse(null);
    }

    public List<IDevice> getDependingDevices()
    {
        return getLookup().lookup(IDeviceDependencyDescription.class).getDependingDevices();
    }

    /**
     * @see IDevice#getLookup()
     */
    @Override
    public Lookup getLookup()
    {
        return m_Lookup;
    }

    /**
     * Shows only instances that are cached now, so a listener on it sees services as they are
     * created, injected, invalidated or cleared.
     */
    public Lookup getInstantiatedServicesLookup()
    {
        return m_InstantiatedServicesLookup;
    }

    /**
     * Only logs and never blocks the lock. Example: a thread holding device A's write lock calls
     * B.getService and B has to create the service; lockWrite on B logs SEVERE with A, B and a
     * stack trace, then still waits for B's lock.
     */
    private void makeSureToAccessNoOtherDevices()
    {
        final IDevice posOtherDev = g_ThreadHasWriteLock.get();
        if(posOtherDev == null)
        {
            return;
        }
        
        // if this is already written locked mustn't lock the other one

        // else there is a danger of deadlock.
        if(posOtherDev == this)
        {
            return; // the same device, mustn't lock itself, could lead to problems and no need for it.
        }

        // this could lead to hard to trace deadlocks, we have to make sure that this won't be done at all.
        LOGGER.log(Level.SEVERE, "Device with write Lock, MUST not access other devices write lock, coz this can lead to deadlocks. A:" + this + " :: B:" + posOtherDev, new IllegalStateException("only callstack, see log line"));
    }

    /**
     * The check must come before locking, because the marker still names the device this thread
     * locked before; the marker is set only once the lock is held.
     */
    private void lockWrite()
    {
        makeSureToAccessNoOtherDevices();
        m_Lock.writeLock().lock();
        g_ThreadHasWriteLock.set(this);
    }

    private void unlockWrite()
    {
        m_Lock.writeLock().unlock();
        g_ThreadHasWriteLock.set(null);
    }

    /**
     * Puts a ready instance in the cache through CacheSupport, then publishes only the instances
     * that were not in the cache before. Example: the cache holds {X}, injecting Y gives {X,Y} and
     * the difference {Y} is published; injecting X again publishes nothing.
     */
    public void injectService(Class<? extends IService> interfaceClass, IService service)
    {
        if (getClass().desiredAssertionStatus())
        {
            assert service.isValid(); // this can hardly be checked all the time in prod. but we should assure that it's now up and running.
            service.closeService(); // now close it again
            assert service.isValid() : "injected services should not close"; // now maybe its not running anymore?? this really would be a problem.
        }

        lockWrite();
        try
        {
            final Set<IService> before = new HashSet<>(m_ServiceCacheMap.values());

            m_CacheSupport.addServiceToCacheMap(m_ServiceCacheMap, this, interfaceClass, service);

            // ---- now instant publish them
            final Set<IService> after = new HashSet<>(m_ServiceCacheMap.values());
            Sets.difference(after, before).stream().forEach(m_InstantiatedServices::add);
        }
        finally
        {
            unlockWrite();
        }
    }

    /**
     * Withdraws every cached instance from the published lookup, empties both maps and restores
     * the mandatory and default services. It returns the removed instances, so setConnectionType
     * can invalidate them after the lock is released; being reentrant, the lock lets
     * setConnectionType call this while holding it.
     */
    private List<IService> clearRegisteredServices() {
        List<IService> entrylist = null;

        lockWrite();
        try {
            entrylist= new ArrayList<>(m_ServiceCacheMap.size());
            entrylist.addAll(m_ServiceCacheMap.values());
            entrylist.forEach((d) ->  {
                m_InstantiatedServices.remove(d);
                LOGGER.log(Level.FINE,"Removed during clear of registered services: {0}", d);
            });
            m_ServiceCacheMap.clear();
            m_ServiceMap.clear();
            // Without this, the IDeviceCacheService mapping would be lost along with the old
            // connection type's registrations.
            setupMandatoryServices();
        }
        finally {
            unlockWrite();
        }
        return entrylist;
    }

    /**
     * Records the class only, and no instance exists until getService asks for it; an already
     * cached instance for the interface is kept until it is invalid or its openService fails.
     */
    public void registerService(Class<? extends IService> interfaceClass, Class<? extends IService> serviceClass)
    {
        lockWrite();
        try
        {
            m_CacheSupport.addServiceClassToMap(m_ServiceMap, interfaceClass, serviceClass);
        }
        finally
        {
            unlockWrite();
        }
    }

    /**
     * @see IDevice#getService(java.lang.Class)
     */
    @Override
    public <A extends IService> A getService(Class<A> serviceClass)
    {
        // Fast path: under the read lock, a cached instance that is valid and opens is returned.
        // Otherwise the write lock is taken, the cache is checked again and the service is
        // created; a null result then falls back to the default map. Each successful call has
        // opened the cached service once more, which is why callers such as BaseService close it
        // after use.
        A result = null;
        m_Lock.readLock().lock();
        try
        {

            result = (A) m_ServiceCacheMap.get(serviceClass);
            if (result == null || !result.isValid() || !result.openService())
            {
                // get a write-lock: Any other access must be blocked
                // until the new service is created
                m_Lock.readLock().unlock();
                lockWrite();
                try
                {
                    // the service was not created while this thread waited
                    // for the write lock
                    result = (A) m_ServiceCacheMap.get(serviceClass);
                    if (result == null || !result.isValid() || !result.openService())
                    {
                        // create service instance - note that the service
                        // ctor may call this method
                        // again but this is allowed because the current thread
                        // holds the write-lock
                        result = createService(serviceClass);
                    }
                }
                finally
                {
                    // get read lock before releasing write-Lock
                    // so no other thread may interfere
                    try
                    {
                        m_Lock.readLock().lock();
                    }
                    finally
                    {
                        unlockWrite();
                    }
                }
            }
        }
        finally
        {
            // Releases either the original read lock or the one taken again in the inner finally.
            m_Lock.readLock().unlock();
        }
        // Default instances are returned without the validity or openService check that cached
        // ones get.
        if(result == null)
        {
            result = (A) m_DefaultServiceCacheMap.get(serviceClass);
        }

        return result == null ? null : returnProxiedResult(serviceClass, result);
    }

    /**
     * Wraps only requests for exactly IOnlineDataService or IOnlineValuesService, matched by class
     * equality, in a new proxy on each call; any other service is returned as it is.
     */
    private <A extends IService> A returnProxiedResult(Class<A> serviceClass, A toBeProxied)
    {
        final A result;
        if(IOnlineDataService.class.equals(serviceClass))
        {
            result = (A) createOnlineDataServiceProxy((IOnlineDataService) toBeProxied);
        }
        else
        {
            if(IOnlineValuesService.class.equals(serviceClass))
            {
                result = (A) createOnlineValuesServiceProxy((IOnlineValuesService) toBeProxied);
            }
            else
                result = toBeProxied;
        }

        return result;
    }

    private IOnlineValuesService createOnlineValuesServiceProxy(IOnlineValuesService result)
    {
        return new OnlineValuesServiceProxy(this, result);
    }

    private IOnlineDataService createOnlineDataServiceProxy(IOnlineDataService result)
    {
        return new OnlineDataServiceProxy(this, result);
    }

    /**
     * Runs with the write lock held. It builds the registered class through its public (IDevice)
     * constructor, subscribes this device to invalidation, opens the service, notifies listeners,
     * caches and publishes it. A missing registration returns null, and reflection failures are
     * logged and return null, so getService then tries the default map.
     */
    private <A extends IService> A createService(Class<A> interfaceClass)
    {
        A result = null;
        Class<? extends IService> serviceClass = m_ServiceMap.get(interfaceClass);

    try
      {
      if (serviceClass != null)
     {
        Constructor<? extends IService> constructor = serviceClass.getConstructor(IDevice.class);
        result= (A) constructor.newInstance(this);
      }
      else {
        if(LOGGER.isLoggable(Level.FINE)) LOGGER.log(Level.FINE,() -> "InterfaceClass["+(interfaceClass != null ? interfaceClass.getName() : "NULL")+"] has been not registered.");
      }

      if (result != null)
       {
        result.addInvalidationListener(this);
        result.openService(); // service needs to be "open" in order that it is usable!
        // Listeners hear of the service before it is in m_ServiceCacheMap or the published lookup.
        fireServiceCreated(interfaceClass, result);
        if(result instanceof IConnectionMetaService)
        {
          IConnectionMetaService connService = (IConnectionMetaService)result;
          // Passes the current connection type, which is null before setConnectionType has run.
          connService.addPropertyChangeListener("ConnectionState",getConnectionType());
        }
        // An invalid or unopenable predecessor is replaced here and taken out of the published
        // lookup, so each interface keeps one published instance.
        IService previous = m_ServiceCacheMap.put(interfaceClass, result);
        if (previous != null && previous != result)
        {
          m_InstantiatedServices.remove(previous);
        }

        if(LOGGER.isLoggable(Level.FINE))
        {
        LOGGER.log(Level.FINE,"Wanna add to Lookup: {0}", result);

        m_InstantiatedServicesLookup.lookupAll(Object.class).forEach(p->LOGGER.log(Level.FINE, "Already in Lookup: {0}", p));
        }
        m_InstantiatedServices.add(result);
       }
    }
      catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException ex)
      {
        LOGGER.log(Level.WARNING, ex, () -> MessageFormat.format("Service Implementation not correct dev:{0} for interface class:{1} service class:{2}", MdcTranslator.forNamespace("uniq-device-id").getTranslation(this), interfaceClass.getName(), serviceClass));
        result = null;
      }
        return result;

    }

    /**
     * @see IDevice#hasService(java.lang.Class)
     */
    @Override
    public <A extends IService> boolean hasService(Class<A> serviceClass)
    {
        // True when a class is registered, an instance is cached or a default exists for the
        // interface; it does not check that creation would succeed.
        return m_ServiceMap.containsKey(serviceClass) || m_ServiceCacheMap.containsKey(serviceClass) || m_DefaultServiceCacheMap.containsKey(serviceClass);
    }

    /**
     * @see IInvalidationListener#invalidated(de.telranix.pasw.device.core.api.IService)
     */
    @Override
    public void invalidated(IService service)
    {
        // Called by services subscribed in createService. Listener removal and closing the
        // connection happen before the lock is taken.
        service.removeInvalidationListener(this);
        if(service instanceof IConnectionMetaService)
        {
          try
          {
            IConnectionMetaService connService = (IConnectionMetaService)service;
            connService.close();
            connService.removePropertyChangeListener("ConnectionState",getConnectionType());
          }
          catch (IOException ex)
          {
            LOGGER.log(Level.WARNING,"Could not close connection",ex);
          }
        }
        lockWrite();
        Class<? extends IService> serviceClass = null;
        try
        {
            for (Map.Entry<Class<? extends IService>, IService> entry : m_ServiceCacheMap.entrySet())
            {
                // Matches by identity and stops at the first match, so the loop never goes on over
                // a map it has just changed.
                if (entry.getValue() == service)
                {
                    serviceClass = entry.getKey();
                    IService removed = m_ServiceCacheMap.remove(entry.getKey());
                    m_InstantiatedServices.remove(removed);
                    LOGGER.log(Level.FINE,"Removed from Lookup during invalidate: {0}",removed);
                    break;
                }
            }
        }
        finally
        {
            unlockWrite();
        }

        // Fires after the write lock is released, so listeners may call back into this device; it
        // fires only when the service was found in the cache.
        if (serviceClass != null)
        {
            fireServiceRemoved(serviceClass, service);
        }
    }

    /**
     * @see IDevice#addServiceListener(java.lang.Class,
     * de.telranix.pasw.device.core.api.IServiceListener)
     */
    public void addServiceListener(Class<? extends IService> serviceClass, IServiceListener listener)
    {
        // addIfAbsent means a listener added twice for one interface is notified once.
        CopyOnWriteArrayList<IServiceListener> list = m_ServiceListener.computeIfAbsent(serviceClass, (srvcClass) -> new CopyOnWriteArrayList<>());
        list.addIfAbsent(listener);
    }

    /**
     * @see IDevice#removeServiceListener(java.lang.Class,
     * de.telranix.pasw.device.core.api.IServiceListener)
     */
    public void removeServiceListener(Class<? extends IService> srvClass, IServiceListener listener)
    {
        // An emptied list stays in the map, and an unknown interface is ignored.
        List<IServiceListener> list = m_ServiceListener.get(srvClass);
        if (list != null)
        {
            list.remove(listener);
        }
    }



    private <A extends IService> void fireServiceCreated(Class<A> sclass, A service)
    {
        final List<IServiceListener> listener = m_ServiceListener.get(sclass);
        if (listener != null)
        {
            listener.forEach(list -> list.serviceCreated(service));
        }
    }

    private void fireServiceRemoved(Class<? extends IService> sclass, IService service)
    {
        final List<IServiceListener> listener = m_ServiceListener.get(sclass);
        if (listener != null)
        {
            listener.forEach(list -> list.serviceInvalidated(service));
        }
    }

    /**
     * @see IDevice#setConnectionType(de.telranix.pasw.device.core.api.connectiontype.IConnectionType)
     */
    public void setConnectionType(IConnectionType connectionType)
    {
        // Under the write lock, detaches the old connection type, clears its services, attaches
        // the new one and lets it register services as an IServiceFactory. The old instances are
        // invalidated only after the lock is released; if that calls back invalidated, the cache
        // is already cleared, so no serviceInvalidated event fires.
        List<IService> services = null;

        // A null or non-factory connection type throws before the old one is detached.
        if (!(connectionType instanceof IServiceFactory)) {
            throw new IllegalArgumentException(String.format("ConnectionType for a '%s' must also implement IServiceFactory", getDeviceInformation().getUniqueName()));
        }
        lockWrite();
        try
        {
            if (m_ConnectionType != null)
            {
                m_ConnectionType.removePropertyChangeListener(m_ConnTypePropChgLstnr);
                services = clearRegisteredServices(); // notify below
                for (IService s : services)
                {
                    if (s instanceof IConnectionMetaService)
                    {
                        ((IConnectionMetaService) s).removePropertyChangeListener("ConnectionState", m_ConnectionType);
                    }
                }
            }

            connectionType.addPropertyChangeListener(m_ConnTypePropChgLstnr);

            // Assigned before setupServices, so services created during setup see the new
            // connection type through getConnectionType().
            m_ConnectionType = connectionType; 
            ((IServiceFactory) m_ConnectionType).setupServices(this);
        }
        finally
        {
            unlockWrite();
        }

        if(services!= null ) services.forEach(IService::invalidate);
        
        // The old value is passed as null with a non-null new value, so PropertyChangeSupport
        // delivers the event every time, even when the same type is set again.
        m_PropertyChangeSupport.firePropertyChange("ConnectionType", null, connectionType);
    }

    public <A extends IConnectionType> A getConnectionType(IConnectionTypeDescr type)
    {
      try
      {
        // Returns null for an unknown descriptor; the cast is unchecked, so a wrong A fails only
        // where the caller uses the result.
        return (A)m_ConnTypeHolder.get().connectionTypeMap().get(type);
      }
      catch (ConcurrentException e)
      {
        throw new RuntimeException("Failed to construct connection type list.", e);
      }
    }
    
    public List<IConnectionTypeDescr> getConnectionTypes()
    {
      try
      {
        return m_ConnTypeHolder.get().connectionTypes();
      }
      catch (ConcurrentException e)
      {
        throw new RuntimeException("Failed to construct connection type list.", e);
      }
    }

    @Override
    public IConnectionType getConnectionType()
    {
        return m_ConnectionType;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Sends each connection-type property event on to the device's listeners. The new event's
     * source is this listener object, not the device or the connection type.
     */
    private static class ConnectionTypePropChgLstnr implements PropertyChangeListener
    {
        private final PropertyChangeSupport m_DevicePropertyChangeSupport;

        private ConnectionTypePropChgLstnr(PropertyChangeSupport devicePropertyChangeSupport)
        {
            m_DevicePropertyChangeSupport = devicePropertyChangeSupport;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // PropertyChangeSupport drops the copy when its old and new values are equal and
            // non-null.
            PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
            m_DevicePropertyChangeSupport.firePropertyChange(evt2);
        }
    }
}
