/*
 * Logs the response entity as a method-exit record under the same per-resource-class logger that
 * RequestLoggingFilter uses for the matching entry record, but only when that logger is enabled at
 * FINER.
 */
package de.telranix.pasw.energy.wars.rest.filter;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.ext.Provider;

/**
 * This provider uses to log the entity
 *
 */
@Provider
public class ResponseLoggingFilter implements ContainerResponseFilter {

    @Context
    private ResourceInfo resourceInfo;

    @Override
    public void filter(ContainerRequestContext requestContext,
            ContainerResponseContext responseContext) {
        String prefixWithClassName = RequestLoggingFilter.getPrefixedClassNameNullSafe(resourceInfo);
        Logger log = Logger.getLogger(prefixWithClassName);

        if (log.isLoggable(Level.FINER)) {
            // Falls back to a null method name when no resource method was matched.
            String methodName = resourceInfo.getResourceMethod() != null ? resourceInfo.getResourceMethod().getName() : null;
            log.exiting(prefixWithClassName, methodName, responseContext.getEntity());
        }
    }
}
