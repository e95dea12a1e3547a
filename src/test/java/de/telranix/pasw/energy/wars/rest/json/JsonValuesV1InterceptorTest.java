/*
 * Runs JsonValuesV1Interceptor.aroundWriteTo against a WriterInterceptorContext built as a dynamic
 * proxy, which answers only four methods. The generic type it reports is that of the m_Moments
 * field, so the interceptor sees a List of ResetMoment. proceed writes an empty JSON array into
 * the shared output stream, and the test then checks the wrapped result.
 */
package de.telranix.pasw.energy.wars.rest.json;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.WriterInterceptorContext;
import javax.xml.bind.annotation.XmlRootElement;

import org.junit.Test;

/**
 * Wrapping of JSON lists into an object keyed by the element name.
 */
public class JsonValuesV1InterceptorTest {

    /**
     * No name is given on the annotation, so the default root name from the class applies, with a
     * lower-case first letter: resetMoment.
     */
    @XmlRootElement
    public static class ResetMoment {
    }

    /**
     * Never assigned; it exists only so that its declared generic type can be read by reflection.
     */
    private List<ResetMoment> m_Moments;

    @Test
    public void listOfClassWithDefaultRootNameIsKeyedByElementName() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MultivaluedMap<String, Object> headers = new MultivaluedHashMap<>();
        // The headers the proxy returns declare a JSON content type.
        headers.putSingle(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON_TYPE);
        WriterInterceptorContext context = (WriterInterceptorContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WriterInterceptorContext.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getHeaders":
                            return headers;
                        case "getGenericType":
                            // Returns List<ResetMoment> as a ParameterizedType, not the raw List
                            // class, so the element class can be read.
                            return JsonValuesV1InterceptorTest.class.getDeclaredField("m_Moments").getGenericType();
                        case "getOutputStream":
                            return out;
                        case "proceed":
                            // Plays the entity writer's part by writing the serialized empty list.
                            out.write("[]".getBytes(StandardCharsets.UTF_8));
                            return null;
                        default:
                            // Any other call fails, so the test breaks if the interceptor starts
                            // to rely on a further context method.
                            throw new UnsupportedOperationException(method.getName());
                    }
                });

        new JsonValuesV1Interceptor().aroundWriteTo(context);

        assertEquals("{\"resetMoment\":[]}", out.toString("UTF-8"));
    }
}
