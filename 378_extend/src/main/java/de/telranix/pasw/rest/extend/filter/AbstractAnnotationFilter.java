/*
 * Before each matched resource method runs, at authentication priority, hands the Java method to
 * every IAnnotionProcessor found through ServerLkp so they can act on its annotations. filter
 * itself never aborts or alters the request, so the outcome rests on what the processors do.
 */
package de.telranix.pasw.rest.extend.filter;

import de.telranix.pasw.energy.api.annotations.IAnnotionProcessor;
import de.telranix.pasw.energy.common.ServerLkp;

import java.lang.reflect.Method;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.ext.Provider;

@Provider
@Priority(Priorities.AUTHENTICATION)
public final class AbstractAnnotationFilter implements ContainerRequestFilter {

	@Context
	private ResourceInfo resourceInfo;

	public AbstractAnnotationFilter() {
		//NOOP
	}

	@Override
	public void filter(final ContainerRequestContext requestContext) {
		Method resourceMethod = resourceInfo.getResourceMethod();
		// The processor list is looked up again on every request rather than cached.
		ServerLkp.lookupAll(IAnnotionProcessor.class)
				.stream()
				.forEach(ap -> ap.filter(resourceMethod));
	}
}
