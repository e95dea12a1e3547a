/*
 * Logs an entry record for each incoming request under a logger named after the resource class,
 * and does nothing unless that logger is enabled at FINER. The record combines path parameters,
 * the resource method's annotations, and the request line and headers. At FINEST it also reads the
 * request body and puts it back as a fresh stream, so the resource can still consume it.
 * getPrefixedClassNameNullSafe is shared with ResponseLoggingFilter, so entry and exit records
 * land in the same logger.
 */
package de.telranix.pasw.energy.wars.rest.filter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.ext.Provider;

import org.glassfish.jersey.message.internal.ReaderWriter;

/**
 * Provider, which uses to log the Http request
 *
 */
@Provider
public class RequestLoggingFilter implements ContainerRequestFilter {

    @Context
    private ResourceInfo resourceInfo;

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Logger names start with this prefix, so java.util.logging levels set on rest.logger apply to
     * every resource class.
     */
    static final String LOGGER_PREFIX = "rest.logger.";

    @Override
    public void filter(ContainerRequestContext requestContext) throws IOException {
        String prefixWithClassName = RequestLoggingFilter.getPrefixedClassNameNullSafe(resourceInfo);
        Logger log = Logger.getLogger(prefixWithClassName);
        // Below FINER the text is not built at all, so no headers or body are read.
        if (log.isLoggable(Level.FINER)) {
            String enteringStrg = "";
            enteringStrg += readQueryParameters(requestContext);

            // A separator is added only when a section produced text, so empty sections leave no
            // blank lines.
            enteringStrg = enteringStrg.equals("") ? enteringStrg : enteringStrg + LINE_SEPARATOR;

            enteringStrg += readMethodAnnotations();

            enteringStrg = enteringStrg.equals("") ? enteringStrg : enteringStrg + LINE_SEPARATOR;

            enteringStrg += readRequestHeader(requestContext) + LINE_SEPARATOR;

            // The body is read only at FINEST, because reading it drains the entity stream and the
            // stream must then be replaced.
            if (log.isLoggable(Level.FINEST)) {
                String entity = readEntityStream(requestContext);
                if (null != entity && !entity.trim().isEmpty()) {
                    enteringStrg += "----Start Entity Stream ----" + LINE_SEPARATOR;
                    enteringStrg += entity;
                    enteringStrg += "----End Entity Stream ----";
                }
            }
            // The method name falls back to "null-methode" when no resource method is known.
            log.entering(prefixWithClassName, Optional.ofNullable(resourceInfo).map(ResourceInfo::getResourceMethod).map(Method::getName).orElse("null-methode"), enteringStrg);
        }

    }

    /**
     * Liefert den Loggernamen aus Prefix und Klassenname, "null safe".
     */
    final static  String getPrefixedClassNameNullSafe(ResourceInfo resourceInfo) {
        // Example: resource class com.example.FooResource gives
        // rest.logger.com.example.FooResource, and a null ResourceInfo or class gives
        // rest.logger.unknown.
        return LOGGER_PREFIX + Optional.ofNullable(resourceInfo).map(ResourceInfo::getResourceClass).map(Class::getCanonicalName).orElse("unknown");
    }

    /**
     * Reads the path parameters, not the query string, and labels each as a query parameter. Only
     * the first value of each is logged, or null when the parameter has no value.
     */
    private String readQueryParameters(ContainerRequestContext requestContext) {
        Iterator<String> iterator = requestContext.getUriInfo()
                .getPathParameters().keySet().iterator();
        String queryParameter = "";
        while (iterator.hasNext()) {
            String name = iterator.next();
            List<String> paramValues = requestContext.getUriInfo().getPathParameters().get(name);
            String value = null;
            if (null != paramValues && paramValues.size() > 0) {
                value = paramValues.get(0);
            }
            queryParameter += "Query Parameter Name: " + name + ", Value :" + value + LINE_SEPARATOR;
        }
        return queryParameter;
    }

    private String readMethodAnnotations() {
        Annotation[] annotations = resourceInfo.getResourceMethod().getDeclaredAnnotations();
        String annotationStrg = "";
        // Returns an empty string when the method has no annotations, which lets filter skip the
        // following separator.
        if (annotations != null && annotations.length > 0) {
            annotationStrg += "----Start Annotations of resource ----" + LINE_SEPARATOR;
            for (Annotation annotation : annotations) {
                annotationStrg += annotation.toString() + LINE_SEPARATOR;
            }
            annotationStrg += "----End Annotations of resource----";
        }
        return annotationStrg;
    }

    private String readRequestHeader(ContainerRequestContext requestContext) {
        String headerStrg = "----Start Header Section of request ----" + LINE_SEPARATOR;
        headerStrg += "Method Type :" + requestContext.getMethod() + LINE_SEPARATOR;
        URI absolutePath = requestContext.getUriInfo().getAbsolutePath();
        headerStrg += "URL :" + absolutePath.getRawPath() + LINE_SEPARATOR;

        Iterator<String> iterator = requestContext.getHeaders().keySet().iterator();
        String headerName;
        String headerValue;

        while (iterator.hasNext()) {
            headerName = iterator.next();
            // getHeaderString joins multiple values of one header with commas.
            headerValue = requestContext.getHeaderString(headerName);
            // Zugangsdaten nicht ins Log schreiben
            if (HttpHeaders.AUTHORIZATION.equalsIgnoreCase(headerName) || HttpHeaders.COOKIE.equalsIgnoreCase(headerName)) {
                // Authorization and Cookie values are replaced by *** (names compared
                // case-insensitively), so credentials stay out of the log.
                headerValue = "***";
            }
            headerStrg += "Header Name: " + headerName + ", Header Value :" + headerValue + LINE_SEPARATOR;
        }
        headerStrg += "----End Header Section of request ----";
        return headerStrg;
    }

    // requires change in the ContainerRequest
    private String readEntityStream(ContainerRequestContext requestContext) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        InputStream inputStream = requestContext.getEntityStream();
        byte[] requestEntity;
        StringBuilder builder = new StringBuilder();
        try {
            // Copies the whole body into memory, which leaves the original stream exhausted.
            ReaderWriter.writeTo(inputStream, outStream);
            requestEntity = outStream.toByteArray();
            // bytearray output stream , allows you to create the input stream once again.
            if (requestEntity.length == 0) {
                builder.append("");
            } else {
                builder.append(new String(requestEntity, "UTF-8"));
            }
            // Reinstalls the buffered bytes so the resource method still receives the full body.
            requestContext.setEntityStream(new ByteArrayInputStream(requestEntity));

        } catch (IOException ex) {
            // A read failure is logged at SEVERE under the resource class name, and filtering then
            // continues.
            Logger.getLogger(resourceInfo.getResourceClass().getCanonicalName()).
                    log(Level.SEVERE, ex.getMessage(), ex);
        }
        return builder.toString();
    }

}
