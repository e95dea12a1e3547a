/*
 * Wraps JSON and application/javascript responses whose entity has a parameterized generic type,
 * such as a List of entities, into a JSON object with a single key. aroundWriteTo writes the
 * opening {"name": before passing the stream to the rest of the chain through proceed, and writes
 * the closing brace afterwards. getEntName picks the key from the element class's XmlRootElement
 * annotation.
 */
package de.telranix.pasw.server.wars.rest.json;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import javax.annotation.Priority;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAX-RS runs writer interceptors in ascending priority order, so this one wraps the output of any
 * interceptor with a higher value.
 */
@Priority(3010)
@Provider
public class JsonValuesV1Interceptor implements WriterInterceptor {

  private boolean isJsonOrJsResponse(WriterInterceptorContext response) {
    MultivaluedMap<String, Object> httpHeaders = response.getHeaders();

    // Matches only when the first Content-Type value equals the JSON media type or the APP_JS
    // constant of JsonWithPaddingInterceptor; a missing header yields false.
    return httpHeaders.containsKey("Content-Type")
      && (httpHeaders.getFirst("Content-Type").equals(MediaType.APPLICATION_JSON_TYPE)
          || httpHeaders.getFirst("Content-Type").equals(JsonWithPaddingInterceptor.APP_JS));
  }

  @Override
  public void aroundWriteTo(WriterInterceptorContext context)
          throws IOException, WebApplicationException
  {
    boolean isGenericType = context.getGenericType() instanceof ParameterizedType;
    // The prefix and the suffix both depend on this one flag, so the braces always stay balanced;
    // an entity whose generic type is a plain class is written unchanged.
    boolean wrapIntoCallback = isJsonOrJsResponse(context) && isGenericType;
    if (wrapIntoCallback){
      // Write prefix: opens an object keyed by the entity's root element name.
      context.getOutputStream().write(
          (String.format("{\"%s\":", getEntName(context.getGenericType())))
        .getBytes(StandardCharsets.UTF_8));
    }

    // Proceed with stream (not part of this filter).
    context.proceed();


    if (wrapIntoCallback){
      // Write suffix.
      context.getOutputStream().write(
          ('}'));
    }
  }
  private String getEntName(Type genericType) {
    // ParameterizedType:{ java.util.List<de.telranix.pasw.server.wars.entities.ParameterDefinitionsEnt> }
    String ret ="value";
    if (genericType instanceof ParameterizedType parameterizedType){
      Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
      if (actualTypeArguments.length == 1 && actualTypeArguments[0] instanceof Class<?> aClass){
        XmlRootElement annotation = aClass.getAnnotation(XmlRootElement.class);
        if (annotation != null){
          // For List<ParameterDefinitionsEnt>, where the class has @XmlRootElement and no explicit
          // name, the key becomes "parameterDefinitionsEnt". A Map with two type arguments, a
          // wildcard argument or an unannotated class keeps "value".
          ret = "##default".equals(annotation.name())
                  ? java.beans.Introspector.decapitalize(aClass.getSimpleName()) : annotation.name();
        }
      }
    }
    return ret;
  }
}
