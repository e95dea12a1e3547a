/*
 * After a request has been matched to a resource method, passes that method to every
 * IAnnotionProcessor registered in ServerLkp, so each processor can act on the method's
 * annotations before the resource runs.
 */
package de.telranix.pasw.energy.wars.rest.filter;

import de.telranix.pasw.energy.api.annotations.IAnnotionProcessor;
import de.telranix.pasw.energy.common.ServerLkp;

import java.lang.reflect.Method;

import javax.annotation.Priority;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.ext.Provider;

@Provider
@Priority(1000)
public final class AbstractAnnotationFilter implements ContainerRequestFilter {

    @Context
    private ResourceInfo resourceInfo;

    @Override
    public void filter(ContainerRequestContext requestContext) {
        // Not marked PreMatching, so ResourceInfo already names the matched target method here.
        Method resourceMethod = resourceInfo.getResourceMethod();
        ServerLkp.lookupAll(IAnnotionProcessor.class).stream().forEach(ap -> ap.filter(resourceMethod));
    }

}
