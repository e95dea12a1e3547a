package de.telranix.pasw.energy.wars.rest.filter;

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
 * ExceptionLogger Provider, which will detect and logs the exceptions
 * occurred during handling a request.
 */
@Provider
public class ExceptionLogger implements ApplicationEventListener, RequestEventListener {

    private static final Logger LOG = Logger.getLogger(ExceptionLogger.class.getName());

    @Override
    public void onEvent(ApplicationEvent applicationEvent) {
        // ignored
    }

    /**
     * Returning this makes the single instance receive the events of every request.
     */
    @Override
    public RequestEventListener onRequest(RequestEvent requestEvent) {
        // just returning the instance of this type...
        return this;
    }

    @Override
    public void onEvent(RequestEvent requestEvent) {
        // Only ON_EXCEPTION is logged; the request URI is included to show which call failed.
        if (requestEvent.getType() == RequestEvent.Type.ON_EXCEPTION) {
            String url = requestEvent.getContainerRequest().getRequestUri().toString();
            Throwable exception = requestEvent.getException();

            LOG.log(determineLogLevel(exception), "Exception in REST " + url, exception);
        }
    }

	/**
	 * WARNING by default. A WebApplicationException carrying a 2xx response is logged at FINE, so
	 * a 204 thrown as an exception is not logged as a warning.
	 */
	public static Level	determineLogLevel(Throwable ex) {
		Level ret = Level.WARNING;
		if (ex instanceof WebApplicationException) {
			WebApplicationException webException = (WebApplicationException)ex;
			if (webException.getResponse().getStatusInfo().getFamily() == Response.Status.Family.SUCCESSFUL) {
				ret = Level.FINE; //Loggen, wenn der Return Code auf "success" steht, aber als Exception behandelt wurde
			}
		}
		return ret;
	}
}
