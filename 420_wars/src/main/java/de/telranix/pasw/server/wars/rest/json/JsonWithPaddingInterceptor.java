/*
 * Wraps a JSON response body in a JavaScript function call (JSONP) when the request carries a
 * usable "callback" query parameter. aroundWriteTo checks the response content type and the
 * callback, then switches the content type to UTF-8 JavaScript. It writes "name(" before the body
 * writer runs through proceed and ")" after it. The callback is read from the current request
 * through the injected provider twice: once for the check and once for the write.
 */
package de.telranix.pasw.server.wars.rest.json;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.Priority;
import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

import org.apache.commons.lang.StringUtils;
import org.glassfish.jersey.server.ContainerRequest;

@Priority(3000)
@Provider
public class JsonWithPaddingInterceptor implements WriterInterceptor {


    public static final MediaType APP_JS = new MediaType("application",
            "javascript", new ImmutableMap.Builder<String, String>().put(
            MediaType.CHARSET_PARAMETER, "UTF-8").build());

    private static final Map<String, Set<String>> JAVASCRIPT_TYPES = Maps.newHashMapWithExpectedSize(2);

    /* only plain (dotted) javascript identifiers are accepted as callback names */
    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$.]*");

    static {
        JAVASCRIPT_TYPES.put("application", Sets.newHashSet("x-javascript", "ecmascript", "javascript"));
        JAVASCRIPT_TYPES.put("text", Sets.newHashSet("javascript", "x-javascript", "ecmascript", "jscript"));
    }

    @Inject
    private javax.inject.Provider<ContainerRequest> containerRequestProvider;

    private boolean isJsonWithPadding(final WriterInterceptorContext context) {

        return isJsonResponse(context) && isCallbackRequest();
    }

    private boolean isCallbackRequest() {
        return StringUtils.isNotBlank(getCallbackFunction(containerRequestProvider
                .get()));
    }

    private String getCallbackFunction(final ContainerRequestContext containerRequest) {
        // Only the first of repeated callback parameters counts; the value is URL-decoded before
        // matching. For example, "jQuery.cb1" is kept, while "alert(1)" fails the pattern at '('
        // and yields null, so no wrapping happens.
        final String first = containerRequest.getUriInfo().getQueryParameters().getFirst("callback");
        if (first != null) {
            try {
                final String decoded = URLDecoder.decode(first, "UTF-8");
                return CALLBACK_NAME.matcher(decoded).matches() ? decoded : null;
            } catch (final UnsupportedEncodingException e) {
                throw new IllegalStateException("Broken installation, no utf-8", e);
            } catch (final IllegalArgumentException e) {
                // A '%' that does not start a valid escape cannot be a valid callback name.
                return null;
            }
        }
        // The parameter is absent here, so this returns null.
        return first;
    }

    private boolean isJsonResponse(final WriterInterceptorContext response) {
        final MultivaluedMap<String, Object> httpHeaders = response.getHeaders();
        // MediaType.equals also compares parameters, so only a bare application/json MediaType
        // counts; "application/json;charset=UTF-8" or a String header value does not.
        return httpHeaders.containsKey(HttpHeaders.CONTENT_TYPE) && httpHeaders.getFirst(HttpHeaders.CONTENT_TYPE).equals(MediaType.APPLICATION_JSON_TYPE);
    }

    @Override
    public void aroundWriteTo(final WriterInterceptorContext context)
            throws IOException, WebApplicationException {
        final boolean wrapIntoCallback = isJsonWithPadding(context);
        if (wrapIntoCallback) {
            // Set before the first byte is written, so the changed header still goes out with the
            // response.
            context.getHeaders().putSingle(HttpHeaders.CONTENT_TYPE, APP_JS);
            context.getOutputStream().write(getCallbackFunction(containerRequestProvider.get()).getBytes("UTF-8"));
            context.getOutputStream().write('(');
        }

        // Runs the remaining interceptors and the message body writer, which writes the JSON
        // between the two parts.
        context.proceed();

        // Uses the flag taken before writing, because the content type was already replaced and a
        // fresh check would now fail.
        if (wrapIntoCallback) {
            context.getOutputStream().write(')');
        }
    }
}
