/*
 * Serves JAXB marshallers and unmarshallers for a bound class from three Guava loading caches.
 * CACHE builds one JAXBContext per class on first request and keeps it. The other two caches map
 * each class to a ThreadLocal whose initial value is created from that shared context. Repeated
 * calls on one thread therefore return the same instance, while each other thread gets its own,
 * because JAXB marshallers are not thread-safe but the context is. A returned object belongs to
 * the thread that obtained it.
 */
package de.telranix.pasw.database.jandb.helper;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * Caches the {@link JAXBContext} per class and keeps one {@link Marshaller} and {@link Unmarshaller}
 * per class and thread.
 */
public final class JaxbHelperFast {

    /**
     * Context cache keyed by class, with no size or expiry limit. A JAXBException thrown by the
     * loader reaches get as an ExecutionException, which the create methods rewrap into a new
     * JAXBException.
     */
    private static final LoadingCache<Class, JAXBContext> CACHE = CacheBuilder.newBuilder()
            .build(new CacheLoader<Class, JAXBContext>() {
                @Override
                public JAXBContext load(Class key) throws JAXBException {
                    return createJAXBContext(key);
                }
            });
    
    private static final LoadingCache<Class, ThreadLocal<Unmarshaller>> CACHE_UNMARSCHALLER = CacheBuilder.newBuilder()
            .build(new CacheLoader<Class, ThreadLocal<Unmarshaller>>() {
                @Override
                public ThreadLocal<Unmarshaller> load(final Class key) throws JAXBException {
                    // One ThreadLocal is created per class. Its initialValue runs lazily on each
                    // thread's first get, so every thread builds its own unmarshaller from the
                    // shared context.
                    ThreadLocal<Unmarshaller> threadLocal = new ThreadLocal<Unmarshaller>() {
                        @Override
                        protected Unmarshaller initialValue() {
                            try {
                                return crateUnmarshallerEntryIntern(key);
                            } catch (JAXBException ex) {
                                Logger.getLogger(JaxbHelperFast.class.getName()).log(Level.SEVERE, "Faild to load JAXB Context for " + key, ex); // NOI18N
                            }
                            // After a failure the error is logged and null becomes this thread's
                            // stored value, so later gets on the same thread return null without
                            // retrying.
                            return null;
                        }
                    };
                    
                    return threadLocal;
                }
            });

    /**
     * initialCapacity only presizes the table; otherwise this behaves like the unmarshaller cache.
     */
    private static final LoadingCache<Class, ThreadLocal<Marshaller>> CACHE_MARSCHALLER = CacheBuilder.newBuilder().initialCapacity(15)
            .build(new CacheLoader<Class, ThreadLocal<Marshaller>>() {
                @Override
                public ThreadLocal<Marshaller> load(final Class key) throws JAXBException {
                    ThreadLocal<Marshaller> threadLocal = new ThreadLocal<Marshaller>() {
                        @Override
                        protected Marshaller initialValue() {
                            try {
                                return createMarshallerEntryIntern(key);
                            } catch (JAXBException ex) {
                                Logger.getLogger(JaxbHelperFast.class.getName()).log(Level.SEVERE, "Faild to load JAXB Context for " + key, ex); // NOI18N
                            }
                            return null;
                        }
                    };
                    
                    return threadLocal;
                }
            });
    
    
    private JaxbHelperFast() {}
    
    /**
     * getUnchecked finds or creates the class's ThreadLocal, then get yields this thread's
     * marshaller, or null if creating it failed.
     */
    static Marshaller getMarshallerEntry(Class entryClass) throws JAXBException {
        return CACHE_MARSCHALLER.getUnchecked(entryClass).get();
    }

    /**
     * Builds a fresh marshaller from the cached context on every call, bypassing the per-thread
     * cache; the ThreadLocal uses it as its initial value.
     */
    public static Marshaller createMarshallerEntryIntern(Class entryClass) throws JAXBException {
        
        try {
            return CACHE.get(entryClass).createMarshaller();
        } catch (ExecutionException ex) {
            throw new JAXBException(ex);
        }
    }
    
    static Unmarshaller getUnmarshallerEntry(Class entryClass) throws JAXBException {
        return CACHE_UNMARSCHALLER.getUnchecked(entryClass).get();
    }

    private static Unmarshaller crateUnmarshallerEntryIntern(Class entryClass) throws JAXBException {
        try {
            return CACHE.get(entryClass).createUnmarshaller();
        } catch (ExecutionException ex) {
            throw new JAXBException(ex);
        }
    }

    /**
     * Called only by the cache loader, so each class's context is built once and then reused from
     * CACHE.
     */
    private static JAXBContext createJAXBContext(Class entryClass) throws JAXBException {
        return JAXBContext.newInstance(entryClass);
    }
}
