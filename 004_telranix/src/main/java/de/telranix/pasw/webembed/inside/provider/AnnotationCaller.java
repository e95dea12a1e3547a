/*
 * Everrest method-invoker filter that, before a resource method runs, hands its reflected Method
 * to each IAnnotionProcessor found through ServerLkp. The call arguments are not used.
 */
package de.telranix.pasw.webembed.inside.provider;

import de.telranix.pasw.energy.api.annotations.IAnnotionProcessor;
import de.telranix.pasw.energy.common.ServerLkp;

import java.lang.reflect.Method;

import javax.ws.rs.WebApplicationException;

import org.everrest.core.Filter;
import org.everrest.core.method.MethodInvokerFilter;
import org.everrest.core.resource.GenericResourceMethod;

/**
 * Passes every invoked resource method to all registered annotation processors.
 */
@Filter
public class AnnotationCaller implements MethodInvokerFilter
{

    @Override
    public void accept(GenericResourceMethod genericResourceMethod, Object[] os) throws WebApplicationException
    {
        Method method = genericResourceMethod.getMethod();
        // Processors are looked up again on every call, so this class holds no list of its own.
        ServerLkp.lookupAll(IAnnotionProcessor.class).stream().forEach(ap->ap.filter(method));
    }
    
}
