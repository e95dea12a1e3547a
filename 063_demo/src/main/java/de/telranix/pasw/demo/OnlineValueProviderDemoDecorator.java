/*
 * In demo mode, stands in for an online value provider and answers value reads from the project's
 * simulated value cache instead of the wrapped provider.
 */
package de.telranix.pasw.demo;

import de.telranix.pasw.onlinevalues.core.api.AutoOnlineValueException;
import de.telranix.pasw.onlinevalues.core.api.IAutoOnlineValue;
import de.telranix.pasw.onlinevalues.core.api.IOnlineValueProvider;
import de.telranix.pasw.value.core.api.IValue;

import java.util.List;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

public class OnlineValueProviderDemoDecorator implements IOnlineValueProvider
{
    private static final Logger LOGGER = Logger.getLogger(OnlineValueProviderDemoDecorator.class.getName());
    private final IOnlineValueProvider m_OnlineValueProvider;
    private final SimulatedAutoOnlineValueCache CACHE;
    
    OnlineValueProviderDemoDecorator(IOnlineValueProvider original, Project project)
    {
        // A SimulatedAutoOnlineValueCache must already be registered in the project's Lookup when
        // the decorator is built, because it is fetched only once, here.
        CACHE = project.getLookup().lookup(SimulatedAutoOnlineValueCache.class);
        m_OnlineValueProvider = original;
    }
    
    /**
     *
     * {@inheritDoc}
     */
    @Override
    public IAutoOnlineValue getValue(IValue v) throws AutoOnlineValueException
    {
        // Each distinct IValue maps to one simulated value until the cache expires it, so repeated
        // reads return the same object.
        return CACHE.get(v);
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void waitFor(List<IAutoOnlineValue> toWaitFor, long timeoutMS, int timelinessMS)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
