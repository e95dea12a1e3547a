/*
 * After a resource produces its response, logs an exiting record carrying the response entity when
 * the logger allows FINER. It uses the same per-resource "rest.logger." logger that
 * RequestLoggingFilter uses for the entering record.
 */
package de.telranix.pasw.rest.extend.filter;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.ext.Provider;

@Provider
public class ResponseLoggingFilter implements ContainerResponseFilter {
	@Context
	private ResourceInfo resourceInfo;

	@Override
	public void filter(final ContainerRequestContext requestContext, final ContainerResponseContext responseContext) {
		String prefixWithClassName = RequestLoggingFilter.getPrefixedClassNameNullSafe(resourceInfo);
		Logger log = Logger.getLogger(prefixWithClassName);

		if (log.isLoggable(Level.FINER)) {

			// A missing resource method is passed as a null method name.
			String methodName = this.resourceInfo.getResourceMethod() != null ? this.resourceInfo.getResourceMethod().getName() : null;
			log.exiting(prefixWithClassName, methodName, responseContext.getEntity());
		}
	}
}
