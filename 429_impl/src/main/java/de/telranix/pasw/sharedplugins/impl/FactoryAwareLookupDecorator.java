package de.telranix.pasw.sharedplugins.impl;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.provider.ISharedPluginServiceFactory;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

/**
 * Allows a Lookup to search for Factories for no existing Object within a
 * Lookup. This Factories implement ISharedPluginServiceFactory.
 *
 * It will not change the lookup content for any already present instances.
 *
 * It will create a lookup decorator that will add to its own lookup when an
 * Instance of a class is requested first. Then it will check any existing
 * Instances of ISharedPluginServiceFactory. Every factory that supports the
 * requested class is used to create new instances, which are all added.
 *
 */
public class FactoryAwareLookupDecorator extends Lookup {

    private final Lookup m_ProxyLookup;
    private final InstanceContent m_InstanceContent;
    private final Lookup m_Target;
    /**
     * One flag per requested class, set on the first request. Factories are consulted at most once
     * per class for the life of this decorator, and factories that appear in the target later are
     * not asked for that class.
     */
    private final LoadingCache<Class, AtomicBoolean> m_InitCounter = CacheBuilder.newBuilder()
            .build(new CacheLoader<Class, AtomicBoolean>() {
                @Override
                public AtomicBoolean load(Class key) throws Exception {
                    return new AtomicBoolean(false);
                }
            });

    public FactoryAwareLookupDecorator(Lookup target) {
        m_InstanceContent = new InstanceContent();
        m_Target = target;
        // Factory-created instances come first, followed by the target's own instances, which are
        // left unchanged.
        m_ProxyLookup = new ProxyLookup(new AbstractLookup(m_InstanceContent), m_Target);
    }

    @Override
    public <T> T lookup(Class<T> clazz) {
        update(clazz);
        return m_ProxyLookup.lookup(clazz);
    }

    @Override
    public <T> Result<T> lookup(Template<T> template) {
        update(template.getType());
        return m_ProxyLookup.lookup(template);
    }

    @Override
    public <T> Collection<? extends T> lookupAll(Class<T> clazz) {
        update(clazz);
        // Lookup's default implementations of lookupAll, lookupResult and lookupItem go through
        // lookup(Template), so update runs twice; the flag makes the second call a no-op.
        return super.lookupAll(clazz);
    }

    @Override
    public <T> Result<T> lookupResult(Class<T> clazz) {
        update(clazz);
        return super.lookupResult(clazz);
    }

    @Override
    public <T> Item<T> lookupItem(Template<T> template) {
        update(template.getType());
        return super.lookupItem(template);
    }

    /**
     * Synchronized so a concurrent caller waits until create has added all instances and never
     * sees partial content.
     */
    private synchronized <T> void update(Class<T> type) {
        if (m_InitCounter.getUnchecked(type).compareAndSet(false, true)) {
            create(type);
        }
    }

    private <T> void create(Class<T> type) {
        Collection<? extends ISharedPluginServiceFactory> lookupAll = m_Target.lookupAll(ISharedPluginServiceFactory.class);
        for (ISharedPluginServiceFactory iSharedPluginServiceFactory : lookupAll) {
            boolean classSupported = iSharedPluginServiceFactory.isClassSupported(type);
            if (classSupported) {
                try {
                    Collection<? extends T> createInstyatnces = iSharedPluginServiceFactory.create(type);
                    for (T t : createInstyatnces) {
                        m_InstanceContent.add(t);
                    }
                } catch (PluginException ex) {
                    // A failing factory is logged and skipped. Other factories still contribute,
                    // and the class is not retried.
                    Logger.getLogger(FactoryAwareLookupDecorator.class.getName()).log(Level.SEVERE, "Could not create shared plugin service instances", ex);
                }
            }
        }

    }
}
