package de.telranix.pasw.webembed.extend.provider;

import de.telranix.pasw.energy.api.annotations.IAnnotionProcessor;
import de.telranix.pasw.energy.common.ServerLkp;

import java.lang.reflect.Method;

import jakarta.ws.rs.WebApplicationException;

import org.everrest.core.Filter;
import org.everrest.core.method.MethodInvokerFilter;
import org.everrest.core.resource.GenericResourceMethod;

/**
 *
 * Everest calls filter on request: called if underlying (resource) method gets
 * invoked, pre-conditions are possible(throw exception in filter). Post
 * checking not supported by everest.
 *
 */
@Filter
public class AnnotationCaller implements MethodInvokerFilter {

    @Override
    public void accept(GenericResourceMethod genericResourceMethod, Object[] params) throws WebApplicationException {
        Method method = genericResourceMethod.getMethod();
        // Every IAnnotionProcessor sees the resource method before it runs. An exception from any
        // processor aborts the call, and the processors after it are skipped. Params are not
        // passed on.
        ServerLkp.lookupAll(IAnnotionProcessor.class).stream().forEach(ap -> ap.filter(method));
    }
}
