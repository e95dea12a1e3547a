/*
 * Hands out JAXB marshallers and unmarshallers for a given class. It builds the JAXBContext only
 * on the first request for that class and then reuses it from a Guava LoadingCache. Each call
 * still creates a fresh Marshaller or Unmarshaller from the cached context.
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
 * Hilfsklasse die eine Sammlung von Helper-Methoden beinhaltet 
 */  
public final class JaxbHelper {
    
    /**
     * No size or expiry limit is set, so a context stays cached for every class ever requested.
     */
    private final static LoadingCache<Class, JAXBContext> CACHE = CacheBuilder.newBuilder().build(new CacheLoader<Class, JAXBContext>() {
        @Override
        public JAXBContext load(Class key) throws JAXBException {
            return createJAXBContext(key);
        }
    });

    private JaxbHelper() {
    }
  
    
    public static Marshaller getMarshallerEntry(Class entryClass) throws JAXBException {
        try {
            return CACHE.get(entryClass).createMarshaller();
        } catch (ExecutionException ex) {
            // Checked failures from the loader, such as a JAXBException from newInstance, reach
            // here wrapped in ExecutionException and are rewrapped as JAXBException.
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
    
    private static JAXBContext createJAXBContext(Class entryClass) throws JAXBException{
        return JAXBContext.newInstance(entryClass);
    }

    
}
