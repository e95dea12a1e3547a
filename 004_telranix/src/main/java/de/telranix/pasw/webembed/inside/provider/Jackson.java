/*
 * JSON entity provider for everrest that reads and writes request and response bodies through the
 * ObjectMapper of a JAXBContextResolver built in the constructor. Reading accepts any type. When
 * the declared type is an interface, the concrete class is taken from MethodInvokerDeco for the
 * current thread, so that lookup must already be filled when the body is read. Writing skips
 * primitives and String.
 */
package de.telranix.pasw.webembed.inside.provider;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;

import org.everrest.core.provider.EntityProvider;

/**
 * as default for the rest API this class produce and consumes JSON
 */
@Provider
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class Jackson<T> implements EntityProvider<T> 
{
    JAXBContextResolver m_ObjectMapper;

    public  Jackson()
    {
        try
        {
            m_ObjectMapper = new JAXBContextResolver();
        }
        catch (Exception ex)
        {
            Logger.getLogger(Jackson.class.getName()).log(Level.INFO, "could not start jaxb", ex);
           
        }
        
    }
    /**
     * Claims every type, so interface parameters also reach readFrom and are resolved there.
     */
    @Override
    public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType)
    {
        return true;
    }

    @Override
    public T readFrom(Class<T> type, Type genericType, Annotation[] annotations, MediaType mediaType,
                      MultivaluedMap<String, String> httpHeaders, InputStream entityStream) throws IOException, WebApplicationException
    {
        Class<T> potTypeOverride=type;
        try
        {
            // Jackson cannot instantiate an interface, so the class registered under the generic
            // type name is used instead. If none is found, the IllegalStateException thrown here
            // is caught below and wrapped again.
            if(type.isInterface())
            {
                Optional<Class> optType = MethodInvokerDeco.lookupTypeParamterOnThisThread(genericType.getTypeName());
                potTypeOverride = optType.orElseThrow(()->new IllegalStateException("Need type for "+genericType.getTypeName()+" but not found"));
            }
             ObjectMapper context = m_ObjectMapper.getContext(potTypeOverride);
            return context.readValue(entityStream, potTypeOverride);
        }
        catch (Exception ex)
        {
            // Any failure, including parse errors and the missing-type case, surfaces as
            // IllegalStateException with the cause attached.
            throw new IllegalStateException("json unmarshal failed",ex);
        }
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType)
    {
         // Strings and primitives are left to other providers, so a String result is not written
         // as a JSON string here.
         return !type.isPrimitive()&&type!=String.class;
    }

    @Override
    public long getSize(T t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType)
    {
        // -1 tells JAX-RS that the length is not known in advance.
        return -1L;
    }

    @Override
    public void writeTo(T t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
                        MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) throws IOException, WebApplicationException
    {
        try
        {
            ObjectMapper context = m_ObjectMapper.getContext(type);
            context.writeValue(entityStream, t);
        }
        catch (IOException ex)
        {
            throw new IllegalStateException("json marshal failed",ex);
        }
    }

}
