/*
 * Reads and writes JSON request and response bodies through the mapper of a JAXBContextResolver
 * created for each provider instance. Reading accepts any type; when the declared type is an
 * interface, the concrete class is fetched from MethodInvokerDeco for the current thread before
 * mapping. Writing is declined for primitives and String, leaving those to other providers.
 */
package de.telranix.pasw.webembed.extend.provider;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.MultivaluedMap;
import jakarta.ws.rs.ext.Provider;

import org.everrest.core.provider.EntityProvider;

/**
 * Custom marshaller
 *
 * @param <T>
 */
@SuppressWarnings("unchecked")
@Consumes(MediaType.APPLICATION_JSON)
@Provider
@Produces(MediaType.APPLICATION_JSON)
public class Jackson<T> implements EntityProvider<T> {

    /**
     * Left null when the resolver constructor throws; that exception is only logged at INFO.
     */
    JAXBContextResolver m_ObjectMapper;

    public Jackson() {
        try {
            m_ObjectMapper = new JAXBContextResolver();
        } catch (Exception ex) {
            Logger.getLogger(Jackson.class.getName()).
                    log(Level.INFO, "could not start jaxb", ex);
        }
    }

    @Override
    public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        return true;
    }
    
    @Override
    public T readFrom(Class<T> type, Type genericType, Annotation[] annotations, 
            MediaType mediaType, MultivaluedMap<String, String> httpHeaders, InputStream entityStream) 
            throws IOException, WebApplicationException {
        Class<T> potTypeOverride = type;
        //Bei interfaces ist man entbloesst ueber die Type-Information
        //=> der konkrete Typ wird im Deko fuer diesen Thread nachgeschlagen
        
        try {
           if(type.isInterface()) {
               // Jackson cannot instantiate an interface, so the concrete class is looked up on
               // this thread by the generic type's name; an absent entry throws, and the catch
               // below wraps it.
               Optional<Class> optType = MethodInvokerDeco.lookupTypeParamterOnThisThread(genericType.getTypeName());//if is interface
               potTypeOverride = optType.orElseThrow(() -> new IllegalStateException("Need type for " + genericType.getTypeName() + " but not found"));
           }
           ObjectMapper context = m_ObjectMapper.getContext(potTypeOverride);
           return context.readValue(entityStream, potTypeOverride);
        }
        catch(Exception ex) {
           // Every read failure, whether a missing interface mapping or malformed JSON, surfaces
           // as an IllegalStateException with the cause attached.
           throw new IllegalStateException("json unmarshal failed", ex); 
        }
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // For example, int or String gives false, so a String result is not written as a quoted
        // JSON string here; boxed types such as Integer and all other classes give true.
        return ! (type.isPrimitive() || type == String.class);
    }

    @Override
    public long getSize(T t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // A value of -1 tells the runtime that the length is not known in advance.
        return -1;
    }

    @Override
    public void writeTo(T t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType, 
                        MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) 
                        throws IOException, WebApplicationException {
        try {
            ObjectMapper context = m_ObjectMapper.getContext(type);
            context.writeValue(entityStream, t);
        } catch (IOException ex) {
            throw new IllegalStateException("json marshal failed", ex);
        }
    }

}
