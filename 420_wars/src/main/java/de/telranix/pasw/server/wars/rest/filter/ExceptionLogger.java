package de.telranix.pasw.server.wars.rest.filter;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

import org.glassfish.jersey.server.monitoring.ApplicationEvent;
import org.glassfish.jersey.server.monitoring.ApplicationEventListener;
import org.glassfish.jersey.server.monitoring.RequestEvent;
import org.glassfish.jersey.server.monitoring.RequestEventListener;

/**
 * Logs all Errors which occur during REST Service invocation. <code><pre> {@literal @}Provider
 * public class ExceptionLogger implements ApplicationEventListener,
 * RequestEventListener { ...
 * }
 *
 * </pre></code>
 */
@Provider
public class ExceptionLogger implements ApplicationEventListener, RequestEventListener {

    private static final Logger LOG = Logger.getLogger(ExceptionLogger.class.getName());

    @Override
    public void onEvent(ApplicationEvent applicationEvent) {
    }

    @Override
    public RequestEventListener onRequest(RequestEvent requestEvent) {
        // One instance listens to every request, so it must hold no per-request state.
        return this;
    }

    @Override
    public void onEvent(RequestEvent requestEvent) {
        // Only exception events are logged. All other request events are ignored.
        if (requestEvent.getType() == RequestEvent.Type.ON_EXCEPTION) {
            String url = requestEvent.getContainerRequest().getRequestUri().toString();
            Throwable exception = requestEvent.getException();
            // The throwable is passed so that its stack trace is logged next to the request URI.
            LOG.log(determineLogLevel(exception),
                    "Exception in REST " + url,
                    exception);
        }
    }

    /**
     * Determines whether a throwable should be logged as warning or fine.
     *
     * @param ex the throwable
     * @return the log level, never null
     */
    public static Level determineLogLevel(Throwable ex) {
        // Anything that is not a WebApplicationException is logged as WARNING, and that includes
        // null.
        Level ret = Level.WARNING;
        if (ex instanceof WebApplicationException) {
            WebApplicationException webException = (WebApplicationException) ex;
            // A WebApplicationException whose response is 2xx is logged only at FINE. Every other
            // status family stays at WARNING.
            if (webException.getResponse().getStatusInfo().getFamily() == Response.Status.Family.SUCCESSFUL) {
                ret = Level.FINE;
            }
        }
        return ret;
    }
}
