/*
 * Jersey writer interceptor that turns JSON responses into JSONP when the request carries a
 * callback query parameter. aroundWriteTo decides once whether to wrap the body. If it does, it
 * writes the callback name and an opening parenthesis, lets the normal JSON writer run through
 * proceed, then writes the closing parenthesis, so callback=cb yields cb({...}). The request is
 * read from the injected per-request ContainerRequest provider. The content type is switched to
 * application/javascript before any byte is written.
 */
package de.telranix.pasw.rest.extend.json;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;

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

    /**
     * Media type sent for wrapped responses, with the charset fixed to UTF-8 to match the bytes
     * written for the callback name.
     */
    public static final MediaType APP_JS = new MediaType("application", "javascript", new ImmutableMap.Builder<String, String>().put("charset", "UTF-8").build());

    /**
     * Subtypes per top-level type that count as JavaScript, filled once in the static block below.
     */
    private static final Map<String, Set<String>> JAVASCRIPT_TYPES = Maps.newHashMapWithExpectedSize(2);

    // only plain (possibly dotted) JavaScript identifiers are accepted as callback names
    private static final String CALLBACK_PATTERN = "[A-Za-z_$][A-Za-z0-9_$.]*";

    static {
        JAVASCRIPT_TYPES.put("application", Sets.newHashSet("x-javascript", "ecmascript", "javascript"));
        JAVASCRIPT_TYPES.put("text", Sets.newHashSet("javascript", "x-javascript", "ecmascript", "jscript"));
    }

    @Inject
    private javax.inject.Provider<ContainerRequest> containerRequestProvider;

    private boolean isJsonWithPadding(WriterInterceptorContext context) {
        // Both conditions must hold, so a callback on a non-JSON response, or JSON without a
        // callback, is written unchanged.
        return isJsonResponse(context) && isCallbackRequest();
    }

    // just check for callback request param 
    private boolean isCallbackRequest() {
        String callback = getCallbackFunction(containerRequestProvider.get());
        // matches() requires the whole string to fit the pattern, so "app.onData" passes while
        // "alert(1)" or a name containing a space fails.
        return StringUtils.isNotBlank(callback) && callback.matches(CALLBACK_PATTERN);
    }

    private String getCallbackFunction(ContainerRequestContext request) {
        String result = request.getUriInfo().getQueryParameters().getFirst("callback");
        try {
            // The value is decoded once more as UTF-8, and a missing parameter stays null. A '+'
            // becomes a space, which the pattern then rejects.
            return result != null ? URLDecoder.decode(result, "UTF-8") : result;
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException("Broken installation, no utf-8", ex);
        } catch (IllegalArgumentException ex) {
            // A '%' that does not start a valid escape cannot be a valid callback name.
            return null;
        }
    }

    private boolean isJsonResponse(WriterInterceptorContext response) {
        MultivaluedMap<String, Object> httpHeaders = response.getHeaders();
        // Only the first Content-Type value is compared, using equals against the MediaType
        // constant, so a value with extra parameters such as a charset does not count as JSON.
        return httpHeaders.containsKey("Content-Type") && httpHeaders.getFirst("Content-Type").equals(MediaType.APPLICATION_JSON_TYPE);
    }

    @Override
    public void aroundWriteTo(WriterInterceptorContext context) throws IOException, WebApplicationException {
        // Evaluated once so that the opening and closing writes always agree, even if headers
        // change during proceed.
        boolean wrapIntoCallback = isJsonWithPadding(context);
        if (wrapIntoCallback) {
            context.getHeaders().putSingle(HttpHeaders.CONTENT_TYPE, APP_JS);
            // The callback is read from the same request again, so it is the value that was just
            // validated.
            context.getOutputStream().write(getCallbackFunction(containerRequestProvider.get()).getBytes("UTF-8"));
            context.getOutputStream().write('(');
        }
        // proceed runs the rest of the interceptor chain and the entity writer, placing the JSON
        // between the parentheses.
        context.proceed();
        if (wrapIntoCallback) {
            context.getOutputStream().write(')');
        }
    }

}
