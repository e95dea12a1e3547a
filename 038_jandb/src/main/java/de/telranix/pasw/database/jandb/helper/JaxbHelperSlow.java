/*
 * Serves JAXB marshallers and unmarshallers from a per-class JAXBContext that a Guava loading
 * cache builds on first use and then keeps. Unlike the per-thread variant, every call creates a
 * new marshaller or unmarshaller, so each caller owns its own instance. A failing context build
 * surfaces as ExecutionException and is rethrown as JAXBException.
 */
package de.telranix.pasw.database.jandb.helper;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.concurrent.ExecutionException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * Some helper class to speed up the xml parsing.
 */
public final class JaxbHelperSlow {
    /**
     * No size or expiry limits are set, so each loaded context stays cached as long as this class
     * is loaded.
     */
    private static final LoadingCache<Class, JAXBContext> CACHE = CacheBuilder.newBuilder()
            .build(new CacheLoader<Class, JAXBContext>() {
                @Override
                public JAXBContext load(Class key) throws JAXBException {
                    return createJAXBContext(key);
                }
            });
    
    private JaxbHelperSlow() { }
    
    public static Marshaller getMarshallerEntry(Class entryClass) throws JAXBException {
        try {
            return CACHE.get(entryClass).createMarshaller();
        } catch (ExecutionException ex) {
            throw new JAXBException(ex);
        }
    }

    public static Unmarshaller getUnmarshallerEntry(Class entryClass) throws JAXBException {
        try {
            return CACHE.get(entryClass).createUnmarshaller();
        } catch (ExecutionException ex) {
            throw new JAXBException(ex);
        }
    }

    private static JAXBContext createJAXBContext(Class entryClass) throws JAXBException {
        return JAXBContext.newInstance(entryClass);
    }
}
