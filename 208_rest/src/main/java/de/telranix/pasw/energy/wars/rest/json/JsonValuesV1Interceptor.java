/*
 * Wraps a JSON body whose declared entity type is parameterized, such as a list, in an object with
 * one key, so a List<Foo> is written as {"foo":[...]}. The key comes from the XmlRootElement of
 * the single type argument, or falls back to "value". JAX-RS runs writer interceptors in ascending
 * priority, so JsonWithPaddingInterceptor at 3000 runs first. Its callback parentheses then
 * enclose the object written here.
 */
package de.telranix.pasw.energy.wars.rest.json;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import javax.annotation.Priority;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;
import javax.xml.bind.annotation.XmlRootElement;

@Priority(3010)
@Provider
public class JsonValuesV1Interceptor implements WriterInterceptor {


    /**
     * Compares against the exact MediaType objects, and MediaType equality includes parameters.
     * APP_JS is accepted because the padding interceptor switches the header to it before this one
     * runs.
     */
    private boolean isJsonOrJsResponse(final WriterInterceptorContext response) {
        final MultivaluedMap<String, Object> httpHeaders = response.getHeaders();
        return httpHeaders.containsKey(HttpHeaders.CONTENT_TYPE)
                && (httpHeaders.getFirst(HttpHeaders.CONTENT_TYPE).equals(MediaType.APPLICATION_JSON_TYPE)
                || httpHeaders.getFirst(HttpHeaders.CONTENT_TYPE).equals(JsonWithPaddingInterceptor.APP_JS));
    }

    @Override
    public void aroundWriteTo(final WriterInterceptorContext context) throws IOException, WebApplicationException {
        // A plain class entity is written unchanged; only generic types like List<Foo> get the
        // wrapper.
        final boolean isGenericType = context.getGenericType() instanceof java.lang.reflect.ParameterizedType;
        final boolean wrapIntoCallback = isJsonOrJsResponse(context) && isGenericType;

        if (wrapIntoCallback) {
            // The prefix must be written before proceed so it precedes the entity's JSON, and the
            // brace after proceed closes the object.
            context.getOutputStream().write(String.format("{\"%s\":", getEntName(context.getGenericType())).getBytes(StandardCharsets.UTF_8));
        }

        context.proceed();

        if (wrapIntoCallback) {
            context.getOutputStream().write('}');
        }

    }


    /**
     * With one Class type argument annotated XmlRootElement, the key is the annotation name. When
     * that name is left at the "##default" marker, the decapitalized simple name is used, so
     * DeviceValue gives "deviceValue". Otherwise, as with Map<K,V> and its two arguments, it stays
     * "value".
     */
    private String getEntName(final Type genericType) {
        String ret = "value";
        if (genericType instanceof java.lang.reflect.ParameterizedType) {
            java.lang.reflect.ParameterizedType parameterizedType = (java.lang.reflect.ParameterizedType) genericType;
            Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
            if (actualTypeArguments.length == 1 && actualTypeArguments[0] instanceof Class) {
                Class<? extends Type> aClass = (Class) actualTypeArguments[0];
                XmlRootElement annotation = aClass.getAnnotation(XmlRootElement.class);
                if (annotation != null) {
                    ret = "##default".equals(annotation.name())
                            ? java.beans.Introspector.decapitalize(aClass.getSimpleName()) : annotation.name();
                }
            }
        }
        return ret;
    }

}
