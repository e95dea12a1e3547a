/*
 * Wraps JSON or JavaScript responses whose entity has a parameterized generic type, such as a List
 * of beans, in a one-key object. aroundWriteTo writes the opening key before the downstream
 * writers run and the closing brace after them, and getEntName picks the key from the single type
 * argument.
 */
package de.telranix.pasw.rest.extend.json;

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

/**
 * Wrapped den Inhalt generischer JSON/JS-Antworten in {"name":...}. <br/>
 * Der Name kommt aus der @XmlRootElement-Annotation des Elementtyps, sonst "value".
 */
@Priority(3010)
@Provider
public class JsonValuesV1Interceptor implements WriterInterceptor {

    private boolean isJsonOrJsResponse(WriterInterceptorContext response) {
        MultivaluedMap<String, Object> httpHeaders = response.getHeaders();
        // The header is read with getFirst only after containsKey confirms it exists, and its
        // value must equal one of the two media type constants.
        return httpHeaders.containsKey(HttpHeaders.CONTENT_TYPE) && (httpHeaders.getFirst(HttpHeaders.CONTENT_TYPE).equals(MediaType.APPLICATION_JSON_TYPE) || httpHeaders.getFirst(HttpHeaders.CONTENT_TYPE).equals(JsonWithPaddingInterceptor.APP_JS));
    }

    @Override
    public void aroundWriteTo(WriterInterceptorContext context) throws IOException, WebApplicationException {
        boolean isGenericType = context.getGenericType() instanceof ParameterizedType;
        // Plain, non-generic entities pass through unwrapped even when they are JSON.
        boolean wrapIntoCallback = isJsonOrJsResponse(context) && isGenericType;
        if (wrapIntoCallback) {
            // The prefix must go out before proceed so the serialized entity lands inside it, e.g.
            // List<Customer> gives {"customer":[...]}.
            context.getOutputStream().write(String.format("{\"%s\":", getEntName(context.getGenericType())).getBytes(StandardCharsets.UTF_8));
        }
        context.proceed();
        if (wrapIntoCallback) {
            // This uses the same flag as the prefix, so braces stay balanced.
            context.getOutputStream().write('}');
        }
    }

    private String getEntName(Type genericType) {
        String ret = "value";
        if (genericType instanceof ParameterizedType) {
            ParameterizedType name = (ParameterizedType) genericType;
            Type[] actualTypeArguments = name.getActualTypeArguments();
            // Only one concrete Class argument qualifies, so Map<K,V> or a wildcard keeps "value".
            if (actualTypeArguments.length == 1 && actualTypeArguments[0] instanceof Class) {
                Class<? extends Type> aClass = (Class<? extends Type>) actualTypeArguments[0];
                XmlRootElement annotation = aClass.getAnnotation(XmlRootElement.class);
                if (annotation != null) {
                    // "##default" is the JAXB marker for an unset name. In that case the simple
                    // class name is decapitalized, e.g. Customer becomes customer.
                    ret = "##default".equals(annotation.name())
                            ? java.beans.Introspector.decapitalize(aClass.getSimpleName()) : annotation.name();
                }
            }
        }
        return ret;
    }
}
