/*
 * Logs every exception Jersey reports while processing a request, together with the request URI.
 * It is registered as an application listener and returns itself from onRequest, so the same
 * instance receives every request's events; application events are ignored. determineLogLevel
 * picks the level.
 */
package de.telranix.pasw.rest.extend.filter;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

import org.glassfish.jersey.server.monitoring.ApplicationEvent;
import org.glassfish.jersey.server.monitoring.ApplicationEventListener;
import org.glassfish.jersey.server.monitoring.RequestEvent;
import org.glassfish.jersey.server.monitoring.RequestEventListener;

@Provider
public class ExceptionLogger implements ApplicationEventListener, RequestEventListener {

	private static final Logger LOG = Logger.getLogger(ExceptionLogger.class.getName());

	@Override
	public void onEvent(ApplicationEvent applicationEvent) {
	}

	@Override
	public RequestEventListener onRequest(final RequestEvent requestEvent) {
		// The listener keeps no per-request state, so one shared instance serves all requests.
		return this;
	}

	@Override
	public void onEvent(RequestEvent paramRequestEvent) {
		if (paramRequestEvent.getType() == RequestEvent.Type.ON_EXCEPTION) {
			String url = paramRequestEvent.getContainerRequest().getRequestUri().toString();
			Throwable exception = paramRequestEvent.getException();

			LOG.log(determineLogLevel(exception), "Exception in REST " + url, exception);
		}
	}

	public static Level determineLogLevel(Throwable ex) {
			Level ret = Level.WARNING;

			// Example: a WebApplicationException carrying status 204 logs at FINE; one carrying
			// 404, or an IllegalStateException, logs at WARNING.
			if (ex instanceof final WebApplicationException webException) {

				if (webException.getResponse().getStatusInfo().getFamily() == Response.Status.Family.SUCCESSFUL) {
					ret = Level.FINE;
				}
			}

			return ret;
	}
}
